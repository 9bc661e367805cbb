package app.player

/**
 * Reason for WebSocket session closure.
 *
 * @property code WebSocket close code
 * @property reason Human-readable explanation
 */
data class CloseReason(
    val code: Int,
    val reason: String,
)
