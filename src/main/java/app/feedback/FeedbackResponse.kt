/*
 * Decoded reply to a feedback post; decoding needs a sessionId field.
 */
package app.feedback

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("org.nortador.nemo.feedback.FeedbackService.FeedbackResponse")
data class FeedbackResponse(
    val sessionId: String
)
