/*
 * Event emitted after feedback is posted; only requestId must be supplied.
 */
package app.feedback

data class FeedbackEvent(
    val message: String = "Thanks for the feedback!",
    val requestId: String
)
