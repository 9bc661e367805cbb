/*
 * A zero-argument Kotlin lambda that always returns false, shared through instance.
 */
package app.model

import kotlin.jvm.internal.Lambda

class FalseSupplier(arity: Int) : Lambda<Boolean>(arity), () -> Boolean {

    override fun invoke(): Boolean = false

    companion object {
        val instance = FalseSupplier(0)
    }

}
