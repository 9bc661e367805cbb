/*
 * A function object that does nothing, offered as three shared instances.
 */
package auth.ui

internal class EmptyAction: () -> Unit {

    override fun invoke() {
        // Empty
    }

    companion object {
        val EMPTY_FIRST = EmptyAction()
        val EMPTY_SECOND = EmptyAction()
        val EMPTY_THIRD = EmptyAction()
    }

}
