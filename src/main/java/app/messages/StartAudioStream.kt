/*
 * Payload subtype, serialized under the name START_AUDIO_STREAM, that opens an audio stream. It
 * carries the request id, audio format, language tag, encoding and key material, each under a
 * snake_case wire name.
 */
package app.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.speech.AudioEncoding

@Serializable
@SerialName("START_AUDIO_STREAM")
data class StartAudioStream(
    @SerialName("request_id")
    val requestId: String,
    @SerialName("sample_rate")
    val sampleRate: Int,
    @SerialName("language_code")
    val languageTag: String,
    @SerialName("audio_channel_count")
    val channelCount: Int,
    val encoding: AudioEncoding,
    @SerialName("public_key")
    val publicKey: String,
    @SerialName("symmetric_password_enc")
    val symmetricPasswordEncrypted: String
) : Payload() {

    /**
     * Fixes the format at 16000 Hz mono. For example, StartAudioStream(id, "en-US", enc, key, pwd)
     * yields sampleRate 16000 and channelCount 1.
     */
    constructor(
        requestId: String,
        languageTag: String,
        encoding: AudioEncoding,
        publicKey: String,
        symmetricPasswordEncrypted: String
    ) : this(
        requestId = requestId,
        sampleRate = 16000,
        languageTag = languageTag,
        channelCount = 1,
        encoding = encoding,
        publicKey = publicKey,
        symmetricPasswordEncrypted = symmetricPasswordEncrypted
    )

    /**
     * Replaces the data-class text, labelling the values Start rather than with the class name.
     */
    override fun toString(): String =
        "Start(requestId=$requestId, sampleRate=$sampleRate, languageTag=$languageTag, " +
            "channelCount=$channelCount, encoding=$encoding, publicKey=$publicKey, " +
            "symmetricPasswordEncrypted=$symmetricPasswordEncrypted)"
}
