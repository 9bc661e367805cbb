package audio.speech

import app.usb.rcu.MicrophoneAction
import app.usb.rcu.RemoteControlUnitKeyEvent
import app.usb.rcu.RemoteKeyFlows
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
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
        // Every action of the microphone key passes; a press asks to record, any other action to
        // stop. Repeated equal requests are dropped before they reach the loop.
        @Suppress("UNCHECKED_CAST")
        val requests = ((manager.authStore as RemoteKeyFlows).keyEvents as Flow<RemoteControlUnitKeyEvent>)
            .filter { it.key == MicrophoneAction.INSTANCE }
            .distinctUntilChanged()
        requests.map { it.action == "PRESSED" }
            .onEach { manager.logger.info("Microphone button pressed: $it") }
            .collectLatest(RecordAudioLoop(manager, scope, sessionState))
    }
}
