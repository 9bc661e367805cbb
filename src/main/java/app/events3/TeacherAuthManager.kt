/*
 * Runs a teacher's device-code sign-in as a small state machine over a Status flow.
 * initAuthProcess or fetchAuthUrl emits a PendingDeviceAuth into mutableState, and stateObserver
 * feeds states back into handleState. handleState then polls for the result, restarts after an
 * init failure or a timeout, and on SuccessfulAuth stores the session and its expiry. Polling goes
 * on only while this manager's own state is still PendingDeviceAuth, so emitting any other state
 * ends it. Both coroutines start in the constructor on the given scope.
 */
package app.events3

import app.auth.ModeWrapper
import app.auth.StateFlowProvider
import app.auth.StateObserver
import app.auth.session.InitFailureState
import app.auth.session.PendingDeviceAuth
import app.auth.session.PollFailureState
import app.auth.session.Status
import app.auth.session.SuccessfulAuth
import app.auth.session.TeacherState
import app.auth2.BackoffRetrier
import app.auth2.JwtToken
import app.auth2.TokenSource
import app.auth3.InitAuthResponseDTO
import app.auth3.TokenService
import app.di2.ScopedIdProvider
import app.session.AuthSessionDTO
import app.session.CredentialsCleaner
import app.session.UserRole
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory

class TeacherAuthManager(
    scope: CoroutineScope,
    private val initClient: BackoffRetrier,
    private val sessionHandler: TokenSource,
    val authClient: TokenService,
    private val loginLauncher: RetryPoller,
    private val preferencesRepository: CredentialsCleaner,
    stateObserver: StateObserver,
    private val authRepository: ModeWrapper,
    val deviceIdProvider: ScopedIdProvider,
) : StateFlowProvider {

    /**
     * Starts as null, meaning no sign-in step has begun. stateFlow() hands out this mutable flow
     * itself, so anything that holds it can also emit states.
     */
    private val mutableState = MutableStateFlow<Status?>(null)
    override fun stateFlow(): MutableStateFlow<Status?> = mutableState

    init {
        // Forwards this manager's states into the observed sign-in state.
        scope.launch { stateObserver.observe(this@TeacherAuthManager) }
        // Collection is sequential: while handleState suspends, for example during polling, later
        // states wait until it returns.
        scope.launch {
            stateObserver.state
                .collect { newState ->
                    handleState(newState)
                }
        }
    }

    private suspend fun handleState(s: Status) {
        LOG.debug("State: {}", s)
        when (s) {
            is TeacherState -> LOG.debug("Teacher is unauthenticated")
            // Matched by equality with the single failure instance. Recovery goes through
            // fetchAuthUrl and its backoff, not through another initAuthProcess call.
            InitFailureState.INSTANCE -> {
                LOG.debug("Failed to initialize auth process - restarting auth process")
                fetchAuthUrl()
            }
            // A poll failure is only logged, and nothing restarts the flow from here.
            PollFailureState -> { LOG.debug("Authentication failed") }
            is PendingDeviceAuth -> {
                LOG.debug("Authentication in progress")
                LOG.debug("Login url: ${s.verificationUriComplete}")
                // Each poll result is mapped into this manager's state; a timeout starts over
                // with a fresh device code.
                loginLauncher.pollWithRetry(
                    expiresIn = s.expiresIn,
                    interval = s.interval,
                    deviceCode = s.deviceCode,
                    shouldContinue = { stateFlow().value is PendingDeviceAuth },
                    onResult = { AuthResultMapper(s, this@TeacherAuthManager).map(it) },
                    onTimeout = ::fetchAuthUrl
                )
            }
            is SuccessfulAuth -> {
                LOG.debug("Teacher has finished authentication")
                // The session id is the access token's sub claim. The session is saved before the
                // expiry time is updated, and both values come from the same SuccessfulAuth.
                val session = AuthSessionDTO(
                    sessionId = JwtToken(s.authToken).getClaim("sub"),
                    accessToken = s.authToken,
                    idToken = s.idToken,
                    refreshToken = s.refreshToken,
                    type = UserRole.TEACHER
                )
                preferencesRepository.sessionStore.save(session)
                sessionHandler.updateExpiryTime(s.expiresInSeconds)
            }
            else -> LOG.debug("Received {}, but no action is needed.", s)
        }
    }

    /**
     * One-shot start: resolves the device id, asks authClient for device-code details and maps
     * success into PendingDeviceAuth with the same six fields. Failure becomes InitFailureState,
     * which handleState answers by calling fetchAuthUrl.
     */
    suspend fun initAuthProcess() {
        val deviceId = deviceIdProvider.resolveId()
        val result = authClient.requestTokenCached(deviceId)
        LOG.debug("Init auth process result: {}", result)
        val value = if (result.isSuccess) {
            result.getOrThrow().let {
                PendingDeviceAuth(
                    it.deviceCode,
                    it.userCode,
                    it.verificationUri,
                    it.verificationUriComplete,
                    it.expiresIn,
                    it.interval
                )
            }
        } else {
            InitFailureState.INSTANCE
        }
        stateFlow().emit(value)
    }

    /**
     * Uses the same field mapping as initAuthProcess, but through the backoff retrier. It emits
     * only after retryWithBackoff returns, and that result must be an InitAuthResponseDTO or the
     * cast throws. It is called after an init failure and when polling times out.
     */
    suspend fun fetchAuthUrl() {
        // The retrier tries again after each failed result.
        val response = initClient.retryWithBackoff(ResultDispatcher(this, 1)) as InitAuthResponseDTO
        val pendingDeviceAuth = PendingDeviceAuth(
            response.deviceCode,
            response.userCode,
            response.verificationUri,
            response.verificationUriComplete,
            response.expiresIn,
            response.interval
        )
        // A new PendingDeviceAuth reaching handleState starts a fresh poll with the new device
        // code.
        stateFlow().emit(pendingDeviceAuth)
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(TeacherAuthManager::class.java)
    }
}
