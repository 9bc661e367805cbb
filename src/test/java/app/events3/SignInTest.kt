package app.events3

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import app.auth.LogoutUseCase
import app.auth.ModeWrapper
import app.auth.SessionViewModel
import app.auth.StateObserver
import app.auth.session.DeviceAuthInProgress
import app.auth.session.GuestSession
import app.auth.session.GuestState
import app.auth.session.InitFailure
import app.auth.session.PendingDeviceAuth
import app.auth.session.Status
import app.auth.session.TeacherSession
import app.auth2.BackoffRetrier
import app.auth2.RetryPolicy
import app.auth2.TokenManager
import app.auth3.AuthRepository
import app.auth3.SuccessDTO
import app.auth3.TokenService
import app.di2.ScopedIdProvider
import app.di2.ScopedNameProvider
import app.environment.DevelopmentEnvironment
import app.environment.Environment2
import app.flow4.TimeUtils
import app.session.CredentialsCleaner
import app.session.SessionStore
import app.session.UserRole
import app.stub.DispatcherProvider
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import loginserver.LoginServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/** The sign-in parts joined as the app's definitions join them, against the login stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val server = LoginServer()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val context = ApplicationProvider.getApplicationContext<Context>()
    init { runBlocking { org.koin.core.context.GlobalContext.get().get<CoroutineScope>().coroutineContext.job.cancelAndJoin() } } // frees the session file the app's start opened

    init {
        // The environment setting names the login URL: here one whose login server is the stand-in.
        loadKoinModules(module {
            single<Environment2> { object : Environment2 by DevelopmentEnvironment.INSTANCE { override fun getLoginUrl() = server.url } }
        })
    }

    @OptIn(KoinInternalApi::class)
    private val koinScope = GlobalContext.get().scopeRegistry.rootScope
    private val ids = ScopedIdProvider(koinScope)
    private val service = TokenService(AuthRepository(object : DispatcherProvider {}, HttpClient(OkHttp), ScopedNameProvider(koinScope)))
    private val store = SessionStore(
        PreferenceDataStoreFactory.create(scope = scope) { context.preferencesDataStoreFile("MultiLoginDataStore") },
        Json, object : DispatcherProvider {}, scope
    )
    private val cleaner = CredentialsCleaner(store)
    private val tokens = TokenManager(cleaner, ids, TimeUtils(), service)
    private val viewModel = SessionViewModel(tokens, cleaner, scope)
    private val observer = StateObserver(viewModel)
    private val seen = CopyOnWriteArrayList<Status>()

    init {
        scope.launch { viewModel.state.collect { seen += it } }
    }

    @After
    fun stop() {
        runBlocking { scope.coroutineContext.job.cancelAndJoin() }
        server.close()
        stopKoin()
    }

    private fun guestController() = AuthController(
        scope, BackoffRetrier(RetryPolicy()), tokens, service, RetryPoller(TimeUtils(), service, ids),
        cleaner, observer, ModeWrapper(viewModel), ids
    )

    private suspend fun awaitState(check: (Status) -> Boolean) = withTimeout(10_000) { viewModel.state.first(check) }

    /** The user code the guest's sign-in shows. */
    private suspend fun shownCode() = (awaitState { it is DeviceAuthInProgress } as DeviceAuthInProgress).userCode

    /** A session as the app's poll saves it once [user] approved the code. */
    private suspend fun signIn(user: String): SuccessDTO {
        val start = service.requestTokenForced("id").getOrThrow()
        server.approve(start.userCode, user)
        return (service.requestAccessToken("id", start.deviceCode).getOrThrow() as SuccessDTO)
            .also { cleaner.saveSession(it.authToken, it.idToken, it.refreshToken, UserRole.GUEST) }
    }

    @Test
    fun guestSignsInWithTheDeviceCode() = runBlocking {
        guestController()
        val code = shownCode()
        server.approve(code, "user-1")
        withTimeout(10_000) { store.sessionState.first { it.type == UserRole.GUEST } }
        awaitState { it is GuestSession }
        val link = seen.filterIsInstance<DeviceAuthInProgress>().first().verificationUriComplete
        assertEquals("${server.url}/activate?code=$code", link)
        assertEquals(UserRole.GUEST, store.sessionState.value.type)
        assertEquals("user-1", store.sessionState.value.sessionId)
        assertEquals("/oauth2/device/authorize", server.requests.first()["path"])
        assertTrue(server.requests.drop(1).all { it["path"] == "/oauth2/token" })
        assertEquals("<development-app-client-id>", server.requests.first()["client_id"])
    }

    @Test
    fun logoutClearsTheSessionAndTheGuestMustSignInAgain() = runBlocking {
        signIn("user-1")
        withTimeout(10_000) { store.userIdFlow.first { it != null } }
        LogoutUseCase(tokens)()
        awaitState { it is GuestState }
        assertEquals(SessionStore.UNAUTHENTICATED_SESSION, store.sessionState.value)
    }

    @Test
    fun refusedCodeEndsInTheErrorStateAndStartsOver() = runBlocking {
        guestController()
        server.refuse(shownCode())
        awaitState { it is InitFailure }
        withTimeout(10_000) { while (server.requests.count { it["role"] == "guest" } < 2) delay(10) }
        assertEquals(UserRole.UNAUTHENTICATED, store.sessionState.value.type)
    }

    @Test
    fun teacherSignsInWhenAsked() = runBlocking {
        val manager = TeacherAuthManager(
            scope, BackoffRetrier(RetryPolicy()), tokens, service, RetryPoller(TimeUtils(), service, ids),
            cleaner, observer, ModeWrapper(viewModel), ids
        )
        StartAuthRunner(manager).run()
        server.approve((withTimeout(10_000) { manager.stateFlow().first { it is PendingDeviceAuth } } as PendingDeviceAuth).userCode, "teacher-1")
        awaitState { it is TeacherSession }
        assertEquals(UserRole.TEACHER, store.sessionState.value.type)
        assertEquals("teacher-1", store.sessionState.value.sessionId)
        assertEquals("teacher", server.requests.first()["role"])
    }

    @Test
    fun tokenIsRefreshedOnlyInsideTheLastTenSeconds() = runBlocking {
        val refresh = signIn("user-1").refreshToken
        withTimeout(10_000) { store.sessionState.first { it.type == UserRole.GUEST } }
        server.requests.clear()
        val first = tokens.getToken()
        val firstId = store.sessionState.value.idToken
        tokens.updateExpiryTime(60)
        delay(500)
        assertTrue(server.requests.isEmpty())
        tokens.updateExpiryTime(9)
        withTimeout(5000) { cleaner.sessionIdFlow.first { it != first } }
        withTimeout(5000) { store.sessionState.first { it.idToken != firstId } }
        assertEquals(listOf(refresh), server.requests.map { it["refresh_token"] })
    }
}
