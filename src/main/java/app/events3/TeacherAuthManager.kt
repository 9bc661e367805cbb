package app.events3

import app.auth.ModeWrapper
import app.auth.StateFlowProvider
import app.auth.StateObserver
import app.auth.session.IdleAuthState
import app.auth.session.InitFailureState
import app.auth.session.PendingDeviceAuth
import app.auth.session.PollFailureState
import app.auth.session.Status
import app.auth.session.SuccessfulAuth
import app.auth2.BackoffRetrier
import app.auth2.TokenSource
import app.auth3.TokenService
import app.di2.ScopedIdProvider
import app.session.AuthSessionDTO
import app.session.CredentialsCleaner
import app.session.UserRole
import kotlin.jvm.internal.v_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import xo.LoggerFactory

class TeacherAuthManager(
    scope: CoroutineScope,
    private val initClient: BackoffRetrier,
    private val sessionHandler: TokenSource,
    private val authClient: TokenService,
    private val loginLauncher: RetryPoller,
    private val preferencesRepository: CredentialsCleaner,
    stateObserver: StateObserver,
    private val authRepository: ModeWrapper,
    private val deviceIdProvider: ScopedIdProvider,
) : StateFlowProvider {

    /**
     * Null until the first state is emitted, so collectors must handle a missing state.
     */
    private val mutableState = MutableStateFlow<Status?>(null)
    override val state: MutableStateFlow<Status?> = mutableState

    init {
        // Collecting with no action keeps the session flow active for as long as the scope lives.
        scope.launch { authRepository.observeSessionFlow().collect() }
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
            IdleAuthState -> LOG.debug("Teacher is unauthenticated")
            InitFailureState -> {
                LOG.debug("Failed to initialize auth process - restarting auth process")
                // A failed start is retried through fetchAuthUrl, which retries with backoff
                // instead of giving up after one attempt.
                fetchAuthUrl()
            }
            PollFailureState -> { LOG.debug("Authentication failed") }
            is PendingDeviceAuth -> {
                LOG.debug("Authentication in progress")
                LOG.debug("Login url: ${s.verificationUriComplete}")
                // Both failure callbacks start over with a fresh device code. Only success is
                // pushed into this manager's own state.
                loginLauncher.pollWithRetry(
                    expiresIn = s.expiresIn,
                    interval = s.interval,
                    deviceCode = s.deviceCode,
                    onInitFailure = ::fetchAuthUrl,
                    onSuccess = { authState -> mutableState.emit(authState) },
                    onFailure = ::fetchAuthUrl
                )
            }
            is SuccessfulAuth -> {
                LOG.debug("Teacher has finished authentication")
                val session = AuthSessionDTO(
                    session = v_2.J(s.authToken),
                    authenticationToken = s.authToken,
                    userEmailId = s.idToken,
                    refreshToken = s.refreshToken,
                    role = UserRole.TEACHER
                )
                // The session is stored with the TEACHER role before the expiry time is set from
                // expiresInSeconds.
                preferencesRepository.sessionStore.save(session)
                sessionHandler.updateExpiryTime(s.expiresInSeconds)
            }
            else -> LOG.debug("Received {}, but no action is needed.", s)
        }
    }

    /**
     * Makes a single attempt. A failed result becomes InitFailureState instead of throwing.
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
            InitFailureState
        }
        state.emit(value)
    }

    suspend fun fetchAuthUrl() {
        // getOrThrow turns a failed result into an exception, so the retrier sees each failure and
        // tries again.
        val response = initClient.retryWithBackoff(
            work = { authClient.requestTokenCached(deviceIdProvider.resolveId()).getOrThrow() }
        )
        val pendingDeviceAuth = PendingDeviceAuth(
            response.deviceCode,
            response.userCode,
            response.verificationUri,
            response.verificationUriComplete,
            response.expiresIn,
            response.interval
        )
        state.emit(pendingDeviceAuth)
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(TeacherAuthManager::class.java)
    }
}
