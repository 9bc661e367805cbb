package app.player

import app.retry.computeBackoff
import app.retry.logRetry
import app.util2.RetryParams
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.nortador.core.cloudclient.PayloadTooBigException
import okhttp3.Request
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Manages WebSocket connection lifecycle with retry and backoff.
 *
 * Exposes [PlayerController] interface for sending commands and observing state/events.
 *
 * @property config Client configuration with the HTTP client and logger
 */
class WebSocketClient(
    val config: ClientConfig,
    private val scope: CoroutineScope,
) : PlayerController,
    CoroutineScope {
    /**
     * Replaced or cancelled only while holding mutex.
     */
    private var job: Job? = null
    private val log: Logger = LoggerFactory.getLogger(WebSocketClient::class.java)
    private val mutex = Mutex()

    private val mutableState = MutableStateFlow<ConnectionState>(IdleState)

    override val state: StateFlow<ConnectionState> = mutableState.asStateFlow()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    @OptIn(ExperimentalCoroutinesApi::class)
    override val events
        get() =
            mutableState
                .transformLatest {
                    // transformLatest drops the previous session's flow on every state change, so
                    // events come only from the current Connected session.
                    if (it is Connected) {
                        emitAll(it.flow)
                    }
                }

    override suspend fun sendCommand(message: String) {
        val currentSession =
            when (val current = mutableState.value) {
                is Connected -> current
                else -> error("Failed to send, client not connected. Content: $message")
            }

        // The limit applies to UTF-8 bytes, not characters: 65537 two-byte characters are 131074
        // bytes and are rejected.
        val bytes = message.toByteArray(Charsets.UTF_8)
        if (bytes.size > MAX_MESSAGE_BYTES) {
            throw PayloadTooBigException(bytes.size)
        }
        currentSession.send(message)
    }

    /**
     * Stops the connection loop under the mutex; the completion handler then closes a connected
     * session and resets state to IdleState.
     */
    override suspend fun awaitReady() {
        mutex.withLock {
            job?.cancelAndJoin()
            job = null
        }
    }

    /**
     * Open WebSocket connection with retry logic and pipe.
     *
     * Atomically cancels any existing connection before starting a new one.
     * Retries indefinitely on failure with backoff.
     * Retry in-progress is cancelled if scope is cancelled.
     *
     * @param block Handed to [startSession] for each connection attempt
     */
    override suspend fun applyConfig(block: suspend Request.Builder.() -> Unit) {
        mutex.withLock {
            // Waits for the old loop to finish so two loops never write state concurrently.
            job?.cancelAndJoin()

            var currentValue: ConnectionState
            // Retries until no concurrent writer changed state between the read and the set.
            do {
                currentValue = mutableState.value

                val nextValue = Connecting(null)
            } while (!mutableState.compareAndSet(currentValue, nextValue))

            val newJob =
                scope.launch {
                    // A clean disconnect completes the flow without retryWhen, so the loop
                    // reconnects at once without backoff.
                    while (isActive) {
                        flow<ConnectionState> {
                            log.debug("Awaiting connection...")
                            val openTime = TimeSource.Monotonic.markNow()
                            val session =
                                startSession(
                                    httpClient = config.httpClient,
                                    block = block,
                                    log = config.log,
                                )
                            val time = openTime.elapsedNow()
                            val connected = Connected(session)
                            log.info("Connected after $time.")
                            emit(connected)
                            log.debug("Awaiting disconnection...")
                            val closeTime = TimeSource.Monotonic.markNow()
                            val reason = connected.await()
                            val closeTime2 = closeTime.elapsedNow()
                            log.warn("Disconnected after $closeTime2; reason: $reason")
                            emit(Connecting(null))
                        }.retryWhen { cause, timeout ->
                            emit(Connecting(cause))
                            val backoff = computeBackoff(timeout, DEFAULT_TIMEOUT)
                            logRetry(log, "Failed to connect", cause, timeout, DEFAULT_TIMEOUT)
                            delay(backoff)
                            true
                        }.collect { mutableState.value = it }
                    }
                }

            // Any end of the loop, including cancellation, closes a connected session and returns
            // state to IdleState.
            newJob.invokeOnCompletion {
                (mutableState.value as? Connected)?.close()
                mutableState.value = IdleState
            }

            job = newJob
        }
    }

    private companion object {
        val DEFAULT_TIMEOUT = RetryParams(1.seconds, 1.minutes)

        // Largest allowed UTF-8 payload of a single message, in bytes
        const val MAX_MESSAGE_BYTES = 131072
    }
}
