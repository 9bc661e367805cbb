/*
 * Transcript variant whose serial name POST_PROCESSED identifies it; it holds a request id and
 * text.
 */
package app.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("POST_PROCESSED")
@Serializable
data class PostProcessedTranscript(
    override val requestId: String,
    val text: String
):Transcript
