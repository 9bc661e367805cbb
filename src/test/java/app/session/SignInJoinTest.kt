package app.session

import android.content.Context
import app.auth.session.DeviceAuthInProgress
import app.events3.AuthController
import app.auth2.TokenManager
import app.auth2.TokenSource
import app.environment.DevelopmentEnvironment
import app.environment.Environment2
import app.session.CredentialsCleaner
import app.session.UserRole
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import loginserver.LoginServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.nortador.nemo.NemoApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** The app's start signs a guest in through its own Koin graph, and the session outlives a restart. */
@RunWith(RobolectricTestRunner::class)
class SignInJoinTest {
    private val server = LoginServer()
    private val standIn = module {
        single<Environment2> { object : Environment2 by DevelopmentEnvironment.INSTANCE { override fun getLoginUrl() = server.url } }
    }

    init {
        loadKoinModules(standIn)
    }

    @After
    fun stop() {
        stopKoin()
        server.close()
    }

    /** Stops Koin as the process ends, waiting for the app's scope so the session file is free. */
    private fun end() = runBlocking {
        val job = GlobalContext.get().get<CoroutineScope>().coroutineContext.job
        stopKoin()
        job.join()
    }

    @Test
    fun guestSignedInAtStartIsStillSignedInAfterARestart() = runBlocking {
        val koin = GlobalContext.get()
        server.approve((withTimeout(15_000) { koin.get<AuthController>().stateFlow().first { it is DeviceAuthInProgress } } as DeviceAuthInProgress).userCode, "user-1")
        assertSame(koin.get<TokenManager>(), koin.get<TokenSource>())
        withTimeout(15_000) { koin.get<CredentialsCleaner>().sessionStateFlow.first { it.type == UserRole.GUEST } }
        val token = koin.get<TokenSource>().getToken()
        end()

        val app = NemoApplication()
        ReflectionHelpers.callInstanceMethod<Any>(app, "attach", ClassParameter.from(Context::class.java, RuntimeEnvironment.getApplication().baseContext))
        app.onCreate()
        val restarted = GlobalContext.get()
        assertEquals(UserRole.GUEST, restarted.get<CredentialsCleaner>().sessionStateFlow.value.type)
        assertEquals(token, restarted.get<TokenSource>().getToken())
    }
}
