/*
 * Serializable speech session segment: client and stream ids, index, a time string and payload
 * content.
 */
package app.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("org.nortador.core.spacecontextservice.model.ProcessSpeechSessionSegment.Data")
@Serializable
data class SegmentData(
    val clientId: String,
    val streamId: String,
    val index: Int,
    val time: String,
    val content: Payload,
) {
    /**
     * Prints under the name Data, the last part of its serial name, instead of SegmentData.
     */
    override fun toString(): String =
        "Data(clientId=" + clientId + ", streamId=" + streamId + ", index=" + index + ", time=" + time + ", content=" + content + ")"
}
