package audio.speech

import app.usb.rcu.Connected
import app.usb.rcu.RemoteKeyFlows
import kotlinx.coroutines.flow.collectLatest

class UtteranceCollectorCoroutine(private val owner: SpeechManager) {
    /**
     * authStore must implement RemoteKeyFlows. A remote that is no longer connected stops the
     * recording; each new state cancels any handling still running for the previous one.
     */
    suspend fun collectUtterances() {
        (owner.authStore as RemoteKeyFlows)
            .stateFlow
            .collectLatest { if (it !is Connected) owner.stopRecording(null) }
    }
}
