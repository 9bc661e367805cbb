/*
 * Final transcript message with request id and text, serialized as ASR_FINAL.
 */
package app.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("ASR_FINAL")
@Serializable
data class FinalTranscript(
    override val requestId: String,
    val text: String,
) : Transcript
