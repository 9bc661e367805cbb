/*
 * Streams audio for one recognition session as JSON command segments and tracks its lifecycle in a
 * state flow. The public entry points openLocked, sendAudio, close and fail take the mutex, then
 * call helpers that assume it is already held. Opening sends a start event and launches a timer
 * job on the session manager. Each audio chunk is sealed as a Fernet token and sent with a rising
 * index. Closing checks the minimum duration and then sends an end event. Every state change
 * passes through updateState, which reports states that carry a result.
 */
package speech

import app.auth.RemoteRef
import com.macasaet.fernet.Token
import app.crypto2.RsaTokenEncryptor
import app.messages.EndAudioStream
import app.messages.Frame
import app.messages.Payload
import app.messages.ProcessSpeechSessionSegment
import app.messages.SegmentData
import app.messages.StartAudioStream
import app.flow5.SessionManager

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.nortador.core.audio.InsufficientDurationException
import org.slf4j.LoggerFactory

import java.security.SecureRandom
import java.util.Base64
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeMark
import kotlin.time.TimeSource

class SpeechSession(
    internal val spaceContextService: SessionManager,
    override val settings: AudioConfig,
    override val sessionIndex: Int,
    private val clientState: Lazy<RsaTokenEncryptor>,
    private val resultLogger: RemoteRef,
) : AudioSession, ChatController {

    override val sessionId: String = UUID.randomUUID().toString()
    internal val startMark: TimeMark = TimeSource.Monotonic.markNow()
    internal val startOffset: Duration = AudioSession.START_OFFSET
    internal val logger = LoggerFactory.getLogger("${AudioSession::class.simpleName}($sessionId)")
    /**
     * One counter serves both audio and close events, so the first chunk gets index 1 and the
     * close index follows every audio index.
     */
    private val requestCounter = AtomicInteger(0)
    private val mutex = Mutex()
    private val stateFlow = MutableStateFlow(SpeechSessionState(0, null, null, null))
    val state: StateFlow<SpeechSessionState> = stateFlow.asStateFlow()
    private var job: Job? = null
    /**
     * Set by failLocked just before it calls finishAndValidate, so that call skips the duration
     * check and the watchdog; it is never reset.
     */
    private var closingOnFailure = false

    /**
     * True only after opening, before closing, and while no result is recorded.
     */
    val isOpen get() = state.value.let { it.isOpened && it.closedAt == null && it.result == null }

    init {
        logger.info("Created")
    }

    override suspend fun close() {
        mutex.withLock {
            check(isOpen) { "Not open" }
            finishAndValidate()
        }
    }

    /**
     * The caller must hold the mutex. With 400 ms of audio the session fails with
     * InsufficientDurationException; with 600 ms the watchdog is checked. Exactly 500 ms fails,
     * because the comparison is strict.
     */
    suspend fun finishAndValidate() {
        if (!isOpen) return

        val closeIndex = requestCounter.incrementAndGet()

        val closedState = updateState {
            it.copy(closedAt = startMark.elapsedNow())
        }

        logger.info("Closed")

        val elapsed = closedState.audioDuration(settings)

        if (closingOnFailure) {
            // failLocked records the result itself, so no timer or duration failure is needed.
        } else if (elapsed > MIN_DURATION) {
            relaunchStop()
        } else {
            val message = "Audio duration of $elapsed is insufficient to contain recognizable speech"
            // This does not recurse, because closedAt is already set and isOpen is now false.
            failLocked(InsufficientDurationException(message))
        }
        // Sent after the duration check, so a fast transcript can't take the place of the failure.
        sendEvent(CloseEvent(closeIndex, this))
    }

    suspend fun fail(error: Throwable) {
        mutex.withLock {
            failLocked(error)
        }
    }

    override suspend fun failLocked(error: Throwable) {
        // The first result wins, and later failures are dropped.
        if (state.value.result != null) return
        logger.error("Failed", error)
        // The running timer job is stopped before the session is closed and the failure is
        // recorded.
        job?.cancelAndJoin()
        if (isOpen) {
            // Errors while closing are ignored so that the original failure is kept
            closingOnFailure = true
            runCatching { finishAndValidate() }
        }
        updateState { it.copy(result = Result.failure(error)) }
    }

    override suspend fun openLocked() {
        mutex.withLock {
            val current = state.value
            // Opening is allowed only from the fresh state.
            check(!(current.isOpened || current.closedAt != null || current.result != null)) { "Not ready" }
            initialize()
        }
    }

    suspend fun initialize() {
        val current = state.value
        // Repeated calls do nothing, so every chunk can call this and only the first one opens the
        // stream.
        if (current.isOpened || current.closedAt != null || current.result != null) return

        // The start event goes out before openedAt is set, so if the send throws, the session
        // stays unopened.
        sendEvent(OpenEvent(this))

        updateState { it.copy(openedAt = startMark.elapsedNow()) }

        logger.info("Opened")

        relaunchStart()
    }

    suspend fun sendAudio(data: ByteArray) {
        mutex.withLock {
            check(state.value.closedAt == null) { "Closed" }
            streamAudio(data)
        }
    }

    suspend fun streamAudio(data: ByteArray) {
        // The stream is opened with the first chunk of audio.
        initialize()
        // After a failure result, further chunks are dropped silently.
        if (!isOpen) return
        val index = requestCounter.incrementAndGet()
        sendEvent(AudioEvent(data, index, this))
        // The count grows only after a successful send.
        updateState { it.copy(byteCount = it.byteCount + data.size) }
    }

    suspend fun relaunchStart() {
        job?.cancelAndJoin()
        // Any earlier timer job is cancelled and awaited first, so only one runs at a time.
        job = spaceContextService.launch {
            // The transcript is awaited from the opening on, so one that comes at once is not
            // missed. The first wait is shorter than IDLE_TIMEOUT by START_OFFSET, which the
            // watchdog then waits, so the session times out IDLE_TIMEOUT after opening.
            withTimeoutOrNull(IDLE_TIMEOUT - startOffset) { FinalTranscriptAwaiter(this@SpeechSession).await() }
                ?: TranscriptWatchdog(this@SpeechSession).watch()
        }
    }

    suspend fun relaunchStop() {
        // The timer started at opening keeps awaiting the transcript; a new watchdog starts only if
        // it has ended.
        if (job?.isActive == true) return
        job = spaceContextService.launch {
            TranscriptWatchdog(this@SpeechSession).watch()
        }
    }

    suspend fun sendEvent(event: SessionEvent) {
        val vault = clientState.value
        val client = spaceContextService
        // Throws IllegalStateException when the client has no ID.
        val clientId = checkNotNull(client.clientId.value as String?) { "Client ID not available" }
        // The segment's session field comes from the event, not from this object.
        val streamId = "client:$clientId;uuid:${client.platform};session:${event.sessionIndex}"
        val eventIndex = event.index
        val dateTime = client.clock().toEpochMilli().toString()
        val content: Payload = when (event) {
            is OpenEvent -> StartAudioStream(
                event.sessionId,
                event.settings.languageCode,
                event.settings.encoding,
                vault.publicKeyPem,
                vault.encryptedToken,
            )
            is AudioEvent -> {
                // Audio is Base64-encoded, then sealed with the vault key using a fresh
                // SecureRandom for each chunk.
                val encoded = Base64.getEncoder().encodeToString(event.data)
                Frame(Token.generate(SecureRandom(), vault.key, encoded).serialise())
            }
            is CloseEvent -> EndAudioStream
        }
        // The segment index is the event's own index, and the timestamp is in epoch milliseconds
        // from the client clock.
        val segment = SegmentData(clientId, streamId, eventIndex, dateTime, content)
        val wrapped = ProcessSpeechSessionSegment(segment)

        val json = client.json
        val payload = json.encodeToString(ProcessSpeechSessionSegment.serializer(), wrapped)

        client.delegate.sendCommand(payload)
    }

    fun updateState(block: (SpeechSessionState) -> SpeechSessionState): SpeechSessionState {
        // updateAndGet may run the block more than once under contention, so the block must not
        // have side effects.
        val newState = stateFlow.updateAndGet(block)
        // A state holding a result is reported to the result logger
        if (newState.result != null) {
            logger.info(newState.toString())
            resultLogger.log(this, newState)
        } else {
            logger.debug(newState.toString())
        }
        return newState
    }

    private companion object {
        /**
         * The total wait from opening, split between the first transcript wait and the watchdog.
         */
        val IDLE_TIMEOUT = 30.seconds
        /**
         * Audio must last strictly longer than this to be sent on for a transcript.
         */
        val MIN_DURATION = 500.milliseconds
    }
}
