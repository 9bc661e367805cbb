/*
 * Completion handler that logs a fixed warning chosen by kind; it ignores the throwable, so normal
 * completion, cancellation and failure log the same text.
 */
package app.connection

internal class ShutdownLogger(
    private val client: ClientCore, private val kind: Int,
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        val msg = when (kind) {
            0 -> "No longer routing agent operations"
            1 -> "No longer publishing tenants"
            2 -> "No longer publishing context"
            else -> "Client core destroyed"
        }
        client.logger.warn(msg)
    }
}
