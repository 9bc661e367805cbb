package cloudjoin

import android.content.Context
import android.media.MediaPlayer
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.access.TimeZoneFetcher
import app.agent2.ForegroundAgents
import app.alternateid.AlternateIdStore
import app.announcement.MediaItem
import app.announcement.ResponsePresenter
import app.announcement.ResponseView
import app.auth.session.DeviceAuthInProgress
import app.events3.AuthController
import app.auth2.TokenSource
import app.connection.ConnectedState
import app.connection.SpeechClient
import app.environment.DevelopmentEnvironment
import app.environment.Environment2
import app.environment.EnvironmentProvider
import app.feedback.FeedbackDataSource
import app.feedback.FeedbackInput
import app.feedback.FeedbackType
import app.flow5.SessionManager
import app.messages.SystemLocale
import app.player.Connected
import app.player.WebSocketClient
import app.speech.playback.SpeechPlayer
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import loginserver.LoginServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import search.StringSearchService
import shared.cloudModule
import standin.cloud.CloudSocketStandIn
import standin.http.RestStandIn
import standin.http.TtsStandIn

/** The cloud jobs, resolved from the Koin graph the app's start builds, against stand-ins on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class CloudJoinTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val koin get() = GlobalContext.get()
    private val closers = mutableListOf<AutoCloseable>()
    private val players = mutableListOf<ShadowMediaPlayer>()

    init {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        ShadowMediaPlayer.setCreateListener { _: MediaPlayer, shadow -> players += shadow }
    }

    @After
    fun stop() {
        closers.forEach { it.close() }
        org.koin.core.context.stopKoin()
    }

    /** Points the environment (and the sign-in token, which the start doesn't bind yet) at the stand-ins. */
    private fun point(rest: String = "", ws: String = "") {
        val env = object : Environment2 by DevelopmentEnvironment.INSTANCE {
            override fun getRestUrl() = rest
            override fun getWsUrl() = ws
        }
        val tokens = object : TokenSource {
            override val principalIdFlow = MutableStateFlow<String?>("user-1")
            override val tokenFlow = MutableStateFlow<String?>("token-1")
            override suspend fun clearToken() = Unit
            override fun getToken() = "token-1"
            override suspend fun refreshIfNeeded() = "token-1"
            override suspend fun refreshToken(expiredToken: String) = true
            override fun updateExpiryTime(expiresIn: Long) = Unit
        }
        koin.loadModules(listOf(module {
            single<EnvironmentProvider> {
                object : EnvironmentProvider {
                    override fun current() = env
                    override fun setEnvironment(environment: Environment2) = Unit
                }
            }
            single<TokenSource> { tokens }
        }))
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun cloudSessionCreatesTheSpaceUnderTheAlternateId() = runBlocking(Dispatchers.Default) {
        val cloud = CloudSocketStandIn().also { closers += it }
        point(ws = cloud.url)
        val session = koin.get<SessionManager>()
        assertSame(koin.get<WebSocketClient>(), session.delegate)
        session.applyConfig { url(koin.get<Environment2>().wsUrl) }
        withTimeout(10_000) { session.state.first { it is Connected } }
        assertEquals("Nemo-1", session.reportAgents(emptySet(), ForegroundAgents(null, emptySet()), SystemLocale("en_US", "UTC")))
        assertTrue(koin.get<AlternateIdStore>().currentId.alternateId in cloud.received.first())
        session.awaitReady()
    }

    @Test
    fun signedInAtStartTheSocketOpensAndTheSpaceIsCreated() = runBlocking(Dispatchers.Default) {
        val login = LoginServer().also { closers += it }
        val cloud = CloudSocketStandIn().also { closers += it }
        koin.loadModules(listOf(module {
            single<Environment2> {
                object : Environment2 by DevelopmentEnvironment.INSTANCE {
                    override fun getLoginUrl() = login.url
                    override fun getWsUrl() = cloud.url
                }
            }
        }))
        login.approve((withTimeout(15_000) { koin.get<AuthController>().stateFlow().first { it is DeviceAuthInProgress } } as DeviceAuthInProgress).userCode, "user-1")
        val client = koin.get<SpeechClient>()
        assertEquals(ConnectedState("Nemo-1"), withTimeout(30_000) { client.connectionState.first { it is ConnectedState } })
    }

    @Test
    fun speechPlayerSpeaksThroughTheTtsServiceAndCachesInCacheDirTts() {
        val tts = TtsStandIn().also { closers += it }
        point(rest = tts.baseUrl)
        koin.get<SpeechPlayer>().speak("Hello")
        idleUntil { players.any { it.state == ShadowMediaPlayer.State.STARTED } }
        assertEquals("/synthesize", tts.requests.single().second)
        assertTrue(File(context.cacheDir, "tts").list()!!.any { it.endsWith(".0") })
    }

    @Test
    fun responsePresenterShowsAnErrorWithTheChime() = runBlocking {
        val shown = mutableListOf<MediaItem>()
        koin.get<ResponsePresenter>().apply { view = ResponseView { shown += it } }.showError("no agent")
        assertEquals(1, shown.size)
        assertEquals(ShadowMediaPlayer.State.STARTED, players.single().state)
    }

    @Test
    fun restCallsGoToTheEnvironmentsRestUrl() = runBlocking {
        val rest = RestStandIn().also { closers += it }
        point(rest = rest.baseUrl)
        // The agents built at start hold REST clients of the start's environment: these are built
        // again by the app's definitions, now on the stand-in's.
        koin.unloadModules(listOf(cloudModule))
        koin.loadModules(listOf(cloudModule))
        assertEquals("Europe/Paris", koin.get<TimeZoneFetcher>().fetchTimeZone("Paris")!!.id)
        koin.get<FeedbackDataSource>().postFeedback(FeedbackType.POSITIVE, FeedbackInput.RCU)
        assertEquals("https://search.example/?q=cats", koin.get<StringSearchService>().search("cats", null, null))
        assertEquals(listOf("GET", "POST", "GET"), rest.requests.map { it.first })
        assertEquals(listOf("Bearer token-1"), rest.authorizations.distinct())
    }
}
