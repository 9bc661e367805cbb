/*
 * JSON body for a feedback post, pairing a sentiment with a FeedbackInput value.
 */
package app.feedback

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("org.nortador.nemo.feedback.FeedbackService.FeedbackRequest")
data class FeedbackRequest(
    val sentiment: FeedbackType,
    val event: FeedbackInput
)
