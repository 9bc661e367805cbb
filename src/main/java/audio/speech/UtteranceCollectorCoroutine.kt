package audio.speech

import app.usb.rcu.RemoteKeyFlows
import kotlinx.coroutines.flow.collectLatest

class UtteranceCollectorCoroutine(private val owner: SpeechManager) {
    /**
     * authStore must implement RemoteKeyFlows. Each new state cancels any handling still running
     * for the previous one.
     */
    suspend fun collectUtterances() {
        (owner.authStore as RemoteKeyFlows)
            .stateFlow
            .collectLatest(RcuEventHub(owner))
    }
}
