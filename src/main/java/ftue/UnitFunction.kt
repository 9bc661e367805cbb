package ftue

import kotlin.jvm.internal.Lambda

// variant only tells the shared instances apart; the arity is always 0
class UnitFunction(variant: Int) : Lambda<Unit>(0), () -> Unit {

    /**
     * Every shared instance behaves the same: invoking it does nothing.
     */
    override fun invoke(): Unit = Unit

    companion object {
        val zeroArg = UnitFunction(0)
        val oneArg = UnitFunction(1)
    }
}
