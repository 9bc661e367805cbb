/*
 * Owns the shared capture state, and at construction launches the utterance collector and the
 * microphone-key observer in the given scope. startRecording and stopRecording toggle the
 * listening flag, start or release the AudioRecord kept in recordState, and open or close the
 * given session. The capture config is LINEAR16, little-endian, tagged US English.
 */
package audio.speech

import android.media.AudioRecord
import app.auth.ModeWrapper
import app.connection.SpeechClient
import app.usb.rcu.AuthStore
import java.nio.ByteOrder
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory
import speech.AudioConfig
import app.speech.AudioEncoding
import speech.AudioSession

/**
 * Encapsulates speech recognition logic
 */
class SpeechManager(
    internal val client: SpeechClient,
    internal val authStore: AuthStore,
    private val recordFactory: MicrophoneRecorderFactory,
    private val setIsListening: MutableStateFlow<Boolean>,
    internal val userState: ModeWrapper,
    internal val audioSender: AudioStreamSender,
    internal val scope: CoroutineScope
) {
    internal val logger = LoggerFactory.getLogger(SpeechManager::class.java)
    internal val recordState: MutableStateFlow<AudioRecord?> = MutableStateFlow(null)

    /**
     * Audio config used for capturing
     */
    val audioConfig = AudioConfig(
        encoding = AudioEncoding.LINEAR16,
        byteOrder = ByteOrder.LITTLE_ENDIAN,
        languageCode = Locale.US.toLanguageTag()
    )

    init {
        scope.launch {
            UtteranceCollectorCoroutine(this@SpeechManager).collectUtterances()
        }
        scope.launch {
            // Passes the launched coroutine's own scope, not the constructor's.
            ObserveAudioRequests(this@SpeechManager).run(this)
        }
    }

    internal suspend fun startRecording(session: AudioSession) {
        // The flag is set before the record exists, so it stays true even when the factory returns
        // null.
        setIsListening.value = true
        logger.info("Creating android audio record")
        // Create the audio record
        val audioRecord =
            recordFactory.createAudioRecord(session, audioConfig)
        // A null record starts nothing and throws nothing, leaving recordState and the session
        // unchanged.
        audioRecord?.let {
            logger.info("Starting recording android audio")
            it.startRecording()
            recordState.value = it
            // The session is opened only after the record has started and been stored.
            session.openLocked()
        }
    }

    suspend fun stopRecording(session: AudioSession?) {
        setIsListening.value = false
        session?.let {
            logger.info("Closing audio session ${it.sessionIndex}")
            it.close()
        }
        recordState.value?.let {
            logger.info("Stopping and releasing android audio record")
            it.release()
        }
    }


}
