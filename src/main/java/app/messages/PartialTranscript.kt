/*
 * Transcript implementation holding a request id and text, serialized as ASR_PARTIAL.
 */
package app.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ASR_PARTIAL")
data class PartialTranscript(
    override val requestId: String,
    val text: String
) : Transcript
