/*
 * Turns text into audio bytes: it normalizes the text, then looks it up in an optional cache keyed
 * by text and voice id. On a miss it calls the TTS service with a token from credentialsProvider.
 * A network result is Base64-decoded, written to the cache and wrapped in a
 * ByteArrayMediaDataSource. Failures during the network step are logged and rethrown.
 */
package app.speech.playback

import android.util.Base64
import app.speech.AudioEncoding
import app.speech.InputType
import app.speech.ResultStatus
import app.speech.Voice
import tts.SpeechSynthesizer as TtsService
import java.util.Locale

/**
 * Produces synthesized speech. Methods are stand-alone, meaning you can just throw
 * input text at them and get a result.
 */
class SpeechSynthesizer(
    private val service: TtsService,
    private val cache: SpeechAudioCache?,
    private val credentialsProvider: () -> Any?,
) {

    companion object {
        private val LOG = org.slf4j.LoggerFactory.getLogger(SpeechSynthesizer::class.java)
    }

    /**
     * Synthesize [text] and return the result, read from the cache when available.
     */
    suspend fun synthesize(text: String): ByteArrayMediaDataSource {
        // Lowercasing and trimming make "Hello " and "hello" share one cache entry and one
        // request.
        val cleanText = text.lowercase(Locale.getDefault()).trim()
        // Blank input throws IllegalStateException before any cache or network access.
        check(cleanText.isNotEmpty())

        // Falls back to GoogleWavenetF, logging an error, when no Voice has that id.
        val voice =
            Voice.GoogleWavenetF.let { e -> Voice.values().find { it.id == "en-US-Wavenet-F" } ?: e.also { LOG.error("Couldn't retrieve voice, using default ${e.name} as fallback") } }

        val cached = cache?.read(cleanText, voice.id)

        LOG.debug("TTS cached value is $cached")

        if (cached != null) {
            LOG.debug("retrieved from cache, text: $cleanText")
            return ByteArrayMediaDataSource(cached)
        }

        return try {

            // The cast throws ClassCastException on null or a non-String value, which the catch
            // below logs and rethrows.
            val token = credentialsProvider() as String

            val result = service.synthesize(
                token = token,
                text = cleanText,
                voice = voice,
                encoding = AudioEncoding.LINEAR16,
                pitch = 1.0,
                rate = 1.0,
                format = InputType.TEXT,
                code = "en-US"
            )

            val content = result.value?.audioContent

            // A failure status or missing audio content becomes an exception instead of an empty
            // source.
            if (result.status == ResultStatus.FAILURE || content == null) {
                throw IllegalStateException("failed to retrieve tts for $cleanText, response is empty or null")
            }

            LOG.debug("retrieved from network, text: $cleanText")

            val decoded = content.let { Base64.decode(it, Base64.DEFAULT) }

            cache?.write(cleanText, voice.id, decoded)

            ByteArrayMediaDataSource(decoded)
        } catch (e: Throwable) {
            LOG.error("Failed to synthesize from network: ", e)
            throw e
        }
    }
}
