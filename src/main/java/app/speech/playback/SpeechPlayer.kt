/*
 * Turns text into queued speech playback, with every action launched on the PlaybackManager's
 * scope. speak wraps the text in a TextToSpeechRequest and hands it to playRequest. start collects
 * InterruptAction's insert flow, and stop stops the pending entry and then the active one.
 */
package app.speech.playback

import android.content.Context
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory

@Suppress("MemberVisibilityCanBePrivate")
class SpeechPlayer(
    context: Context,
    private val synthesizer: SpeechSynthesizer,
    callback: OverlayCallback,
) {
    private val queue = PlaybackManager()

    fun start() {
        queue.scope.launch {
            // Collecting with no action still runs the flow, so any side effects it performs on
            // inserted items take place.
            InterruptAction(queue).itemInsertedFlow.collect()
        }
    }

    fun speak(text: String) {
        // A blank text fails the request's constructor check. That error is caught and logged here
        // instead of reaching the caller.
        runCatching {
            val request = TextToSpeechRequest(text, QueryReference(synthesizer))
            queue.scope.launch {
                queue.playRequest(request)
            }
        }.onFailure { log.error("failed to play $text", it) }
    }

    /** Drops the pending entry and fades out the active one. */
    fun stop() {
        queue.scope.launch {
            queue.pending?.stop()
            queue.active?.stop()
        }
    }

    companion object {
        private val log = LoggerFactory.getLogger(SpeechPlayer::class.java)
    }
}
