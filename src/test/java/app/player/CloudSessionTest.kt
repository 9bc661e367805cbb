package app.player

import app.agent2.ForegroundAgents
import app.auth.LogoutUseCase
import app.environment.DevelopmentEnvironment
import app.environment.Environment2
import app.auth2.TokenSource
import app.flow5.SessionManager
import app.session.CredentialsCleaner
import app.session.UserRole
import java.util.Base64
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.nortador.nemo.logback.signInAsGuest
import app.messages.SystemLocale
import app.publish.SpaceCreator
import kotlinx.coroutines.async
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.koin.core.context.stopKoin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.nortador.core.cloudclient.PayloadTooBigException
import org.robolectric.RobolectricTestRunner
import org.slf4j.LoggerFactory
import standin.cloud.CloudSocketStandIn

@RunWith(RobolectricTestRunner::class)
class CloudSessionTest {
    private val cloud = CloudSocketStandIn()
    private val env: Environment2 = object : Environment2 by DevelopmentEnvironment.INSTANCE {
        override fun getWsUrl() = cloud.url
    }
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val socket = WebSocketClient(ClientConfig(LoggerFactory.getLogger("test")), scope)

    @After
    fun close() {
        scope.cancel()
        cloud.close()
        stopKoin()
    }

    private suspend fun connect(url: String = env.wsUrl) {
        socket.applyConfig { url(url) }
        withTimeout(20_000) { socket.state.first { it is Connected } }
    }

    @Test
    fun createsTheSpaceThenFetchesAgents() = runBlocking(Dispatchers.Default) {
        val session = SessionManager(socket, "alt-1", json, MutableStateFlow("user-1"))
        connect()
        val spaceId = session.reportAgents(emptySet(), ForegroundAgents(null, emptySet()), SystemLocale("en_US", "UTC"))
        assertEquals("Nemo-1", spaceId)
        val tenant = json.parseToJsonElement(cloud.received.first()).jsonObject["tenant"]!!.jsonObject
        assertEquals("alt-1", tenant["alternateId"]!!.jsonPrimitive.content)
        assertEquals("UTC", tenant["context"]!!.jsonObject["timezone"]!!.jsonPrimitive.content)
        assertEquals("1", session.fetchAgents().getValue("standin").version)
    }

    @Test
    fun spaceCreationIsRetriedUntilTheSocketConnects() = runBlocking(Dispatchers.Default) {
        val session = SessionManager(socket, "alt-1", json, MutableStateFlow("user-1"))
        val creator = SpaceCreator(session, MutableStateFlow(emptySet()), MutableStateFlow(ForegroundAgents(null, emptySet())),
            MutableStateFlow(SystemLocale("en_US", "UTC")), LoggerFactory.getLogger("test"))
        val spaceId = async { creator.createSpace() }
        connect()
        // A failed attempt waits 1, 2, 4, 8 s before the next, so the one after the connection may
        // come up to 16 s after the first.
        assertEquals("Nemo-1", withTimeout(20_000) { spaceId.await() })
    }

    @Test
    fun theDevicesAddressInTheSpaceIsItsUserAndOutlastsATokenRefresh() = runBlocking(Dispatchers.Default) {
        val koin = GlobalContext.get()
        koin.loadModules(listOf(module { single { env } }))
        koin.signInAsGuest("user-1")
        val session = koin.get<SessionManager>()
        assertEquals("user-1", session.clientId.value)
        val enc = Base64.getUrlEncoder().withoutPadding()
        val refreshed = enc.encodeToString("{}".toByteArray()) + "." + enc.encodeToString("{\"sub\":\"user-1\",\"iat\":2}".toByteArray()) + ".s"
        koin.get<CredentialsCleaner>().saveSession(refreshed, "id", "refresh", UserRole.GUEST)
        withTimeout(5_000) { koin.get<TokenSource>().tokenFlow.first { it == refreshed } }
        assertEquals("user-1", session.clientId.value)
    }

    @Test
    fun signingOutClosesTheCloudSocket() = runBlocking(Dispatchers.Default) {
        val koin = GlobalContext.get()
        koin.loadModules(listOf(module { single { env } }))
        koin.signInAsGuest("user-1")
        withTimeout(20_000) { koin.get<SessionManager>().delegate.state.first { it is Connected } }
        koin.get<LogoutUseCase>()()
        withTimeout(10_000) { while (cloud.openConnections > 0) kotlinx.coroutines.delay(20) }
    }

    @Test
    fun refusesAMessageOverTheSizeLimit() = runBlocking(Dispatchers.Default) {
        connect()
        val refused = runCatching { socket.sendCommand("x".repeat(131_073)) }.exceptionOrNull()
        assertTrue(refused is PayloadTooBigException)
        socket.sendCommand("y".repeat(131_072))
        withTimeout(5_000) { while (cloud.received.none { it.length == 131_072 }) kotlinx.coroutines.delay(20) }
    }

    @Test
    fun reconnectsAfterADropThenBacksOffFromOneSecond() = runBlocking(Dispatchers.Default) {
        connect()
        cloud.dropConnections()
        withTimeout(10_000) { while (cloud.connections < 2) kotlinx.coroutines.delay(20) }
        socket.state.first { it is Connected }
        val failures = mutableListOf<Long>()
        socket.applyConfig { url("ws://127.0.0.1:1") }
        withTimeout(10_000) {
            socket.state.first { if (it is Connecting && it.cause != null) failures += System.nanoTime(); failures.size == 2 }
        }
        val gapMs = (failures[1] - failures[0]) / 1_000_000
        assertTrue("retried after $gapMs ms", gapMs in 900..1900)
    }
}
