/*
 * Runs a device-authorization login as a state machine. States arrive from the observer's flow and
 * are handled one by one in handleAuthState, which often emits the next state into authEvents.
 * Guest and failure states start a new request through initAuth; a failed session takes the
 * retrying requestAuthState path. Both paths build a DeviceAuthInProgress state, whose handling
 * hands polling to the poller until the state changes or time runs out. A successful state stores
 * the tokens and passes their lifetime to the event sink.
 */
package app.events3

import app.auth.ModeWrapper
import app.auth.StateFlowProvider
import app.auth.StateObserver
import app.auth2.BackoffRetrier
import app.auth2.TokenSource
import app.auth3.TokenService
import app.auth.session.DeviceAuthInProgress
import app.auth.session.DeviceAuthSuccessful
import app.auth.session.GuestState
import app.auth.session.InitFailedSession
import app.auth.session.InitFailure
import app.auth.session.InitResult
import app.auth.session.Status
import app.di2.ScopedIdProvider
import app.session.CredentialsCleaner
import app.session.UserRole
import app.auth3.InitAuthResponseDTO
import org.slf4j.LoggerFactory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AuthController(
    scope: CoroutineScope,
    private val backoff: BackoffRetrier, private val eventSink: TokenSource,
    val repository: TokenService, private val poller: RetryPoller,
    private val userStore: CredentialsCleaner, observer: StateObserver, private val sessionStore: ModeWrapper,
    val nonceGenerator: ScopedIdProvider
) : StateFlowProvider {

    private val logger = LoggerFactory.getLogger(AuthController::class.java)

    // State management
    private val authEvents = MutableStateFlow<InitResult?>(null)

    /**
     * Returns the mutable flow itself, so code holding this controller can emit states into it
     * too.
     */
    override fun stateFlow(): MutableStateFlow<InitResult?> = authEvents

    init {
        // Subscribe to authorization state changes
        scope.launch {
            // Each state is handled to completion before the next is taken, so polling under
            // DeviceAuthInProgress holds up later states.
            observer.state.collect { state ->
                handleAuthState(state)
            }
        }

        // Start session observer
        scope.launch {
            observer.observe(this@AuthController)
        }
    }

    private suspend fun handleAuthState(state: Status) {
        logger.debug("State: {}", state)
        when (state) {
            is GuestState -> {
                logger.debug("User is unauthenticated")
                initAuth()
            }

            is DeviceAuthInProgress -> {
                logger.debug("Authentication in progress")
                logger.debug("Login url: ${state.verificationUriComplete}")

                // Polling continues only while the held state is still DeviceAuthInProgress, so
                // emitting any other state ends it after the current wait. A timeout reports an
                // expiry of -1 to the event sink.
                poller.pollWithRetry(
                    expiresIn = state.expiresIn,
                    interval = state.interval,
                    deviceCode = state.deviceCode,
                    shouldContinue = { stateFlow().value is DeviceAuthInProgress }, onResult = { result ->
                        StateEmitter(state, this@AuthController).emit(result)
                    }, onTimeout = {
                        eventSink.updateExpiryTime(-1)
                    })
            }

            is DeviceAuthSuccessful -> {
                logger.debug("User has finished authentication")
                // The tokens are saved with the GUEST role before their expiry in seconds is
                // passed on.
                userStore.saveSession(
                    authToken = state.authToken, idToken = state.idToken,
                    refreshToken = state.refreshToken, mode = UserRole.GUEST
                )

                eventSink.updateExpiryTime(state.expiresInSeconds)
            }

            is InitFailure -> {
                logger.debug("Authentication failed - restarting auth process")
                initAuth()
            }

            is InitFailedSession -> {
                logger.debug("Failed to initialize auth process - restarting auth process")
                requestAuthState()
            }

            else -> {
                logger.debug("Received {}, but no action is needed.", state)
            }
        }
    }

    suspend fun initAuth() {
        val id = nonceGenerator.resolveId()
        val result = repository.requestTokenForced(id)

        logger.debug("Init auth process result: {}", result)

        // A failed request becomes InitFailedSession, which handleAuthState answers through the
        // backoff path in requestAuthState.
        val state = if (result.isFailure) {
            InitFailedSession.INSTANCE
        } else {
            result.getOrNull()!!.let { response ->
                DeviceAuthInProgress(
                    response.deviceCode,
                    response.userCode,
                    response.verificationUri,
                    response.verificationUriComplete,
                    response.expiresIn,
                    response.interval
                )
            }
        }

        authEvents.emit(state)
    }

    suspend fun requestAuthState() {
        // The retrier's result is used as an InitAuthResponseDTO and mapped into the same
        // DeviceAuthInProgress state that initAuth builds.
        val result = backoff.retryWithBackoff(ResultDispatcher(this, 0)) as InitAuthResponseDTO

        val state = result.let { response ->
            DeviceAuthInProgress(
                response.deviceCode,
                response.userCode,
                response.verificationUri,
                response.verificationUriComplete,
                response.expiresIn,
                response.interval
            )
        }

        authEvents.emit(state)
    }
}
