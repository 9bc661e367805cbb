package speech

import app.speech.AudioEncoding
import java.nio.ByteOrder

/** How recorded audio is encoded: 16 kHz mono PCM in [encoding] and [byteOrder], spoken in [languageCode]. */
data class AudioConfig(
    val encoding: AudioEncoding,
    val byteOrder: ByteOrder,
    val languageCode: String,
) {
    val sampleRate = 16000
    val channelCount = 1
}
