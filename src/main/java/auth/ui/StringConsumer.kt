/*
 * A string callback that ignores its argument, shared as IGNORE_STRING.
 */
package auth.ui

internal class StringConsumer: (String)->Unit {

    override fun invoke(p1: String) {
        // Do nothing
    }

    companion object {
        val IGNORE_STRING = StringConsumer()
    }

}
