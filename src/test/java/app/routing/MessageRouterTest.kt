package app.routing

import agent.model.Action as AgentAction
import agent.model.AgentCommand
import agent.model.AgentEvent
import agent.model.AgentSession
import agent.model.ToolDescriptor
import agent.model.ToolFinder
import agent.model.ToolGroup
import agent.model2.Action
import agent.model2.AgentOperation
import agent.model2.Identity
import agent.model2.Message
import agent.model2.RequestContext
import analytics.AnalyticsSink
import analytics.MessageEventReporter
import app.agent2.AgentRecord
import app.flow5.SessionManager
import app.player.ClientConfig
import app.player.Connected
import app.player.WebSocketClient
import dispatch.RouterConfig
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.nortador.core.cloudclient.RateLimitingException
import org.robolectric.RobolectricTestRunner
import org.slf4j.LoggerFactory
import standin.cloud.CloudSocketStandIn

@RunWith(RobolectricTestRunner::class)
class MessageRouterTest {
    private val cloud = CloudSocketStandIn()
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val socket = WebSocketClient(ClientConfig(LoggerFactory.getLogger("test")), scope)
    private val session = SessionManager(socket, "alt-1", json, MutableStateFlow("user-1"))
    private val actions = mutableListOf<String>()
    private val volume = object : AgentSession {
        override val id = "volume"
        override val title = "1"
        override val state = null
        override suspend fun sendMessage(action: AgentAction, descriptor: ToolDescriptor): Any? = actions.add(action.action)
        override suspend fun runTask(event: AgentEvent, finder: ToolFinder): Any? = null
        override suspend fun cancelTask(command: AgentCommand, group: ToolGroup): Any? = null
    }
    private val logger = LoggerFactory.getLogger("router")
    private val router = MessageRouter(MutableStateFlow("device-1"), CloudMessageRouter(session, logger),
        MutableStateFlow(setOf(AgentRecord(volume))), RouterConfig(object : Step {
            override suspend fun consume(message: Message): Any? = null
        }, json), logger, MessageEventReporter(object : AnalyticsSink {
            override fun send(event: app.analytics.EventAttributes) {}
        }, 0))

    @After
    fun close() {
        scope.cancel()
        cloud.close()
        stopKoin()
    }

    private fun message(to: String) = Message(to, AgentOperation(RequestContext(Identity(), emptyMap(), "req-1"), Action("SET_VOLUME")))

    private suspend fun connect() {
        socket.applyConfig { url(cloud.url) }
        withTimeout(10_000) { socket.state.first { it is Connected } }
    }

    @Test
    fun routesThisDevicesAddressToTheLocalAgentAndOthersToTheCloud() = runBlocking(Dispatchers.Default) {
        connect()
        router.consume(message("mar1:client:device-1:volume:1"))
        assertEquals(listOf("SET_VOLUME"), actions)
        router.consume(message("mar1:cloud:standin:1"))
        router.consume(message("mar1:client:device-2:volume:1"))
        withTimeout(5_000) { while (cloud.received.size < 2) delay(10) }
        assertEquals(listOf("SET_VOLUME"), actions)
        val sent = cloud.received.map { json.parseToJsonElement(it).jsonObject }
        assertEquals(listOf("mar1:cloud:standin:1", "mar1:client:device-2:volume:1"), sent.map { it["destination"]!!.jsonPrimitive.content })
        val data = json.parseToJsonElement(String(Base64.getDecoder().decode(sent[0]["payload"]!!.jsonPrimitive.content))).jsonObject
        assertEquals("req-1", data["requestContext"]!!.jsonObject["requestId"]!!.jsonPrimitive.content)
        assertEquals("MESSAGE_SEND", sent[0]["action"]!!.jsonPrimitive.content)
    }

    @Test
    fun refusesAddressesOfAnotherVersionOrKind() = runBlocking(Dispatchers.Default) {
        val version = runCatching { router.consume(message("mar2:cloud:standin:1")) }.exceptionOrNull()
        assertEquals("Invalid version, must be 1", version?.message)
        assertTrue(runCatching { router.consume(message("mar1:moon:standin:1")) }.exceptionOrNull() is IllegalArgumentException)
        assertTrue(runCatching { router.consume(message("mar1")) }.exceptionOrNull() is IllegalStateException)
        assertTrue(cloud.received.isEmpty())
    }

    @Test
    fun sendsAtMostSixtyMessagesAMinuteToTheCloud() = runBlocking(Dispatchers.Default) {
        connect()
        repeat(60) { router.consume(message("mar1:cloud:standin:1")) }
        val refused = runCatching { router.consume(message("mar1:cloud:standin:1")) }.exceptionOrNull()
        assertTrue(refused is RateLimitingException)
        withTimeout(5_000) { while (cloud.received.size < 60) delay(10) }
        delay(200)
        assertEquals(60, cloud.received.size)
    }
}
