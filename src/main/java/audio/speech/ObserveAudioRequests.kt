package audio.speech

import app.viewmodel.IndexedFlow
import kotlin.jvm.internal.Ref
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import speech.AudioSession

internal class ObserveAudioRequests(private val manager: SpeechManager) {
    suspend fun run(scope: CoroutineScope) {
        // One holder shared by every loop invocation, which reads the previous session from it.
        val sessionState = Ref.ObjectRef<WeakReference<AudioSession>>()
        val requests = IndexedFlow(manager.authStore.keyEvents, 12).distinctUntilChanged()
        // Repeated equal requests are dropped before they reach the loop.
        IndexedFlow(requests, 13)
            .onEach(AuthenticationViewStatus(manager))
            .collectLatest(RecordAudioLoop(manager, scope, sessionState))
    }
}
