package app.connection

import agent.model.Action
import agent.model.AgentCommand
import agent.model.AgentEvent
import agent.model.AgentSession
import agent.model.ToolDescriptor
import agent.model.ToolFinder
import agent.model.ToolGroup
import agent.model2.Message
import agentregistry.AgentEntry
import agentregistry.AgentRegistry
import app.agent2.AgentRecord
import app.agent2.ForegroundAgents
import app.alternateid.AlternateIdStore
import app.auth.session.DeviceAuthInProgress
import app.environment.DevelopmentEnvironment
import app.environment.Environment2
import app.events3.AuthController
import app.flow5.SessionManager
import app.messages.SystemLocale
import app.player.ClientConfig
import app.player.Connected
import app.player.WebSocketClient
import app.publish.ContextPublisher as ContextPublishing
import app.publish.ScopedRunner
import app.publish.TenantPublisher as TenantPublishing
import app.routing.Step
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import loginserver.LoginServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.slf4j.LoggerFactory
import standin.cloud.CloudSocketStandIn

/** The cloud session's republishing of the tenant and the agents' context, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
class RepublishTest {
    private val cloud = CloudSocketStandIn()
    private val closers = mutableListOf<AutoCloseable>(cloud)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val player = object : AgentSession {
        override val id = "player"
        override val title = "2"
        override val state = MutableStateFlow(JsonObject(mapOf("playing" to JsonPrimitive(true))))
        override suspend fun sendMessage(action: Action, descriptor: ToolDescriptor): Any? = null
        override suspend fun runTask(event: AgentEvent, finder: ToolFinder): Any? = null
        override suspend fun cancelTask(command: AgentCommand, group: ToolGroup): Any? = null
    }

    @After
    fun stop() {
        scope.cancel()
        closers.forEach { it.close() }
        stopKoin()
    }

    private fun sent(action: String) = cloud.received.filter { "\"$action\"" in it }

    private suspend fun awaitSent(action: String, seconds: Long = 20, match: (String) -> Boolean = { true }) =
        withTimeout(seconds * 1000) { while (sent(action).none(match)) delay(20) }

    @Test
    fun onceTheSpaceExistsTheContextIsPublishedAndAnAddedAgentRepublishesBoth() = runBlocking(Dispatchers.Default) {
        val login = LoginServer().also { closers += it }
        val koin = GlobalContext.get()
        koin.loadModules(listOf(module {
            single<Environment2> {
                object : Environment2 by DevelopmentEnvironment.INSTANCE {
                    override fun getLoginUrl() = login.url
                    override fun getWsUrl() = cloud.url
                }
            }
        }))
        login.approve((withTimeout(15_000) { koin.get<AuthController>().stateFlow().first { it is DeviceAuthInProgress } } as DeviceAuthInProgress).userCode, "user-1")
        withTimeout(30_000) { koin.get<SpeechClient>().connectionState.first { it is ConnectedState } }
        assertTrue(koin.get<AlternateIdStore>().currentId.alternateId in cloud.received.first())
        awaitSent("AGENT_CONTEXT_UPDATE")
        assertTrue(sent("SPACE_TENANT_PARTIAL_UPDATE").isEmpty())
        koin.get<AgentRegistry>().registerAgent(AgentEntry(player, "player"))
        awaitSent("SPACE_TENANT_PARTIAL_UPDATE") { "\"player\"" in it }
        awaitSent("AGENT_CONTEXT_UPDATE") { "\"playing\":true" in it }
    }

    @Test
    fun aTenantStillRetryingIsReplacedByTheNewerOne() = runBlocking(Dispatchers.Default) {
        val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
        val socket = WebSocketClient(ClientConfig(LoggerFactory.getLogger("test")), scope)
        val session = SessionManager(socket, "alt-1", json, MutableStateFlow("user-1"))
        val agents = MutableStateFlow(setOf<AgentRecord>())
        val locale = MutableStateFlow(SystemLocale("en_US", "UTC"))
        val logger = LoggerFactory.getLogger("test")
        val core = ClientCore(
            session,
            TenantPublishing(session, agents, MutableStateFlow(ForegroundAgents(null, emptySet())), locale, logger),
            ContextPublishing(session, agents, json, logger),
            ScopedRunner(session, object : Step { override suspend fun consume(message: Message): Any? = null }, logger),
            logger,
        )
        scope.launch { TenantPublisher(core).run() }
        delay(100)
        // The socket is down: this one fails and waits 1 s, then 2 s, before its next try.
        locale.value = SystemLocale("en_US", "Europe/Paris")
        delay(2_500)
        locale.value = SystemLocale("en_US", "Asia/Tokyo")
        socket.applyConfig { url(cloud.url) }
        withTimeout(10_000) { socket.state.first { it is Connected } }
        awaitSent("SPACE_TENANT_PARTIAL_UPDATE")
        delay(3_000)
        assertEquals(listOf(true), sent("SPACE_TENANT_PARTIAL_UPDATE").map { "Asia/Tokyo" in it })
    }
}
