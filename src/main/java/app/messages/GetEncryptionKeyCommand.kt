/*
 * Serializable command whose only field, action, defaults to GET_AUDIO_PUBLIC_KEY.
 */
package app.messages

@kotlinx.serialization.Serializable
data class GetEncryptionKeyCommand(
  val action: String = "GET_AUDIO_PUBLIC_KEY"
) {
  companion object
}
