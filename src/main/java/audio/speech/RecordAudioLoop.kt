/*
 * Handles each recording request from the microphone-key flow. A release or missing authentication
 * stops recording. A press builds a new indexed SpeechSession, publishes it and checks the client
 * connection. It then opens recording with one retry, interrupts the previous session, streams
 * audio and stops, handing later errors to handleRecordingError in the manager's scope.
 */
package audio.speech

import app.connection.ConnectedState as ClientConnectedState
import app.connection.SpeechClientImpl
import app.auth.session.RoleSession
import app.usb.rcu.Connected
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.nortador.nemo.rcu_audio.ClientNotConnectedException
import org.nortador.nemo.rcu_audio.InterruptedException
import speech.AudioSession
import speech.SpeechSession

class RecordAudioLoop(
    private val manager: SpeechManager,
    private val scope: CoroutineScope,
    private val session: Ref.ObjectRef<WeakReference<AudioSession>>,
) : suspend (@ParameterName(name = "recording") Boolean) -> Unit {
    override suspend fun invoke(recording: Boolean) {
        val hasAuthController = manager.authStore.stateFlow.value is Connected
        val hasSession = manager.userState.mode.state.value is RoleSession
        // With a null session, stopRecording only clears the listening flag and releases the held
        // record, closing no session.
        if (!recording || !hasAuthController || !hasSession) {
            manager.logger.info("Microphone button released or user is not authenticated")
            manager.logger.info("Stopping record and audio session")
            manager.stopRecording(null)
        } else {
            try {
                startSession()
            } catch (throwable: Throwable) {
                manager.logger.error("Unexpected error on session speech manager", throwable)
            }
        }
    }

    private suspend fun startSession() {
        // Read before session.element is replaced below; null when none was stored or the
        // reference was already collected.
        val currentSession = session.element?.get()
        val client = manager.client as SpeechClientImpl
        val newSession = SpeechSession(
            client.sessionManager,
            manager.audioConfig,
            client.sessionCounter.getAndIncrement(),
            lazy { client.encryptor },
            client.resultLogger
        )
        // Keeps whichever session has the higher index: stored 7 and new 5 keeps 7, while an empty
        // or collected reference counts as -1, so the new one wins.
        client.latestSession.update { weakSession ->
            val sessionIndex = weakSession?.get()?.sessionIndex ?: -1
            if (newSession.sessionIndex > sessionIndex) {
                WeakReference(newSession)
            } else {
                weakSession
            }
        }
        session.element = WeakReference<AudioSession>(newSession)
        val connectionState = client.connectionState.value
        // A null or blank spaceId counts as not connected, so the new session is failed and
        // nothing is recorded.
        val isConnected = connectionState is ClientConnectedState &&
            !connectionState.spaceId.isNullOrBlank()
        if (!isConnected) {
            manager.logger.warn("Client not connected")
            newSession.failLocked(ClientNotConnectedException())
            return
        }
        try {
            // After a failed first attempt the stream is reopened once
            try {
                manager.startRecording(newSession)
            } catch (throwable: Throwable) {
                manager.logger.warn("Failed to initially open stream. Trying again", throwable)
                // A second failure falls through to the outer catch.
                manager.startRecording(newSession)
            }
            // Once the stream is open, either on the first attempt or on the retry, audio is sent
            // and the recording is stopped afterwards.
            currentSession?.let {
                manager.logger.warn("Interrupting previous session.")
                it.failLocked(InterruptedException())
            }
            manager.logger.trace("Sending audio to session ${newSession.sessionIndex}")
            // Sends from the record held in recordState, which startRecording replaces only when
            // the factory returned one.
            manager.audioSender.sendAudio(newSession, manager.recordState.value)
            manager.stopRecording(newSession)
        } catch (throwable: Throwable) {
            manager.logger.warn("Error recording audio on session ${newSession.sessionIndex}", throwable)
            manager.scope.launch {
                handleRecordingError(
                    throwable,
                    newSession
                )
            }
        }
    }

}
