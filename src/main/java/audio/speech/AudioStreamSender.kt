/*
 * Streams microphone audio to a speech session until the calling coroutine is cancelled. Each pass
 * reads up to 1600 samples (640 bytes / 2 = 320 shorts, times 100 / 20) from the AudioRecord,
 * packs them as little-endian bytes and passes them to the session, which must be a SpeechSession.
 */
package audio.speech

import android.media.AudioRecord
import kotlinx.coroutines.isActive
import kotlinx.coroutines.yield
import speech.AudioSession
import speech.SpeechSession
import org.slf4j.LoggerFactory
import kotlin.coroutines.coroutineContext

class AudioStreamSender {
    private val logger = LoggerFactory.getLogger(AudioStreamSender::class.java)
    suspend fun sendAudio(session: AudioSession, audioRecord: AudioRecord?) {
        // bytes
        val minAudioChunkSizeBytes = 640
        // Convert bytes to number of shorts (1 short = 2 bytes)
        val minAudioChunkSizeShorts = minAudioChunkSizeBytes / 2
        // chunks are 100ms
        val audioChunkDurationMs = 100f
        // Calculate number of audio samples per chunk
        val audioChunkSize = Math
            .round((audioChunkDurationMs * minAudioChunkSizeShorts) / 20f)

        // The loop exits only through the isActive check below, and the yield at the end of each
        // pass gives cancellation a point to take effect.
        while(true) {
            if (!coroutineContext.isActive) {
                logger.info("Audio sender coroutine is cancelled because session has end")
                break
            }

            val rawData = ShortArray(audioChunkSize)

            // A null recorder counts as zero shorts read, and a result of zero or below sends
            // nothing.
            val shortsRead = audioRecord?.read(rawData, 0, audioChunkSize)
                ?: run {
                    0
                }

            val chunkData = if (shortsRead > 0) {
                ByteArray(shortsRead * 2).also { bytes ->
                    for (i in 0 until shortsRead) {
                        val sample = rawData[i]
                        // The low byte goes first, so sample 0x1234 becomes bytes 0x34, 0x12.
                        bytes[2 * i] = (sample.toInt() and 0xFF).toByte()
                        bytes[2 * i + 1] = (sample.toInt() shr 8).toByte()
                    }
                }
            } else {
                null
            }

            if (chunkData != null && chunkData.isNotEmpty()) {
                val speechSession = session as SpeechSession
                logger.info("Sending audio chunk to speech session ${speechSession.sessionId}")
                speechSession.sendAudio(chunkData)
            }

            yield()
        }
    }
}
