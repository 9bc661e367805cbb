/*
 * Payload variant carrying audio as a string under the key audio_data.
 */
package app.messages

@kotlinx.serialization.SerialName("B64_AUDIO_STREAM")
@kotlinx.serialization.Serializable
data class Frame(@kotlinx.serialization.SerialName("audio_data") val audio: String) : Payload() {
    companion object
}
