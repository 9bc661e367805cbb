package app.events

import app.connection.ActionRelay
import app.speech.playback.SpeechPlayer
import app.viewmodel.IndexedFlow
import audio.speech.IsListening
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Collects the voice recognizer's listening state and hands each value to the relay.
 *
 * @param isListening    Flow indicating if voice recognition is actively listening
 * @param handler        Speech player kept for the relay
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
        // Flow and relay share index 17, which differs from the 16 used for remote key events.
        IndexedFlow(IsListening(isListening), 17).collect(ActionRelay(this, 17))
    }
}
