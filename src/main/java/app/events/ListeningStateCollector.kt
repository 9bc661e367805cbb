package app.events

import app.speech.playback.SpeechPlayer
import audio.speech.IsListening
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter

/**
 * Collects the voice recognizer's listening state and stops the spoken reply when listening
 * starts.
 *
 * @param isListening    Flow indicating if voice recognition is actively listening
 * @param handler        Speech player whose playback is stopped
 */
class ListeningStateCollector(
    val isListening: StateFlow<Boolean>,
    val handler: SpeechPlayer?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        collectListeningState(scope)
    }

    /**
     * Runs the collection in the caller's coroutine and returns only when that collection ends.
     */
    suspend fun collectListeningState(scope: CoroutineScope) {
        IsListening(isListening).filter { it }.collect { handler?.stop() }
    }
}
