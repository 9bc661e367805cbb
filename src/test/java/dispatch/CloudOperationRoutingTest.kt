package dispatch

import agent.model.Action as AgentAction
import agent.model.AgentCommand
import agent.model.AgentEvent
import agent.model.AgentSession
import agent.model.ToolDescriptor
import agent.model.ToolFinder
import agent.model.ToolGroup
import agent.model2.Action
import agent.model2.AgentMetadata
import agent.model2.AgentOperation
import agent.model2.Envelope
import agent.model2.Identity
import agent.model2.Intent
import agent.model2.KeyEvent
import agent.model2.Message
import agent.model2.RequestContext
import agentregistry.AgentEntry
import agentregistry.AgentRegistry
import app.agent2.AgentRecord
import app.flow5.SessionManager
import app.player.Connected
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import standin.cloud.CloudSocketStandIn

/** A cloud ACTION, INTENT and KEY_EVENT reach the local agent they name, as the app's start joins the router. */
@RunWith(RobolectricTestRunner::class)
class CloudOperationRoutingTest {
    private val cloud = CloudSocketStandIn()
    private val session get() = GlobalContext.get().get<SessionManager>()
    private val received = CopyOnWriteArrayList<String>()
    private val agent = object : AgentSession {
        override val id = "probe"
        override val title = "1"
        override val state = null
        override suspend fun sendMessage(action: AgentAction, descriptor: ToolDescriptor) = received.add("action ${action.action}")
        override suspend fun runTask(event: AgentEvent, finder: ToolFinder) = received.add("key ${event.keyCode} ${event.keyAction}")
        override suspend fun cancelTask(command: AgentCommand, group: ToolGroup): Any? {
            received.add("intent ${command.intent}")
            return group.update("done")
        }
    }

    @After
    fun stop() {
        cloud.close()
        stopKoin()
    }

    /**
     * Sends [operation] from the cloud to this device's probe agent and waits until the agent has it (sent again while
     * it hasn't: the session's collectors subscribe to a new connection's frames just after it counts as connected).
     */
    private fun fromCloud(operation: Envelope) = runBlocking(Dispatchers.Default) {
        GlobalContext.get().get<AgentRegistry>().registerAgent(AgentEntry(agent, "probe-record"))
        withTimeout(10_000) { GlobalContext.get().get<StateFlow<Set<AgentRecord>>>(named("localAgents")).first { all -> all.any { it.agentName == "probe" } } }
        session.applyConfig { url(cloud.url) }
        withTimeout(10_000) { session.state.first { it is Connected } }
        val request = RequestContext(Identity(), mapOf("Render" to AgentMetadata("Render", "1", listOf("mar1:cloud:render:1"))), "req-1")
        val to = "mar1:client:${session.clientId.value ?: ""}:probe:1"
        val text = session.json.encodeToString(Message.serializer(), Message(to, AgentOperation(request, operation)))
        withTimeout(10_000) { while (received.isEmpty()) { cloud.push(text); delay(100) } }
    }

    @Test
    fun actionReachesTheAgent() {
        fromCloud(Action("SET_VOLUME"))
        assertEquals("action SET_VOLUME", received.first())
    }

    @Test
    fun keyEventReachesTheAgent() {
        fromCloud(KeyEvent("21", "PRESSED"))
        assertEquals("key 21 PRESSED", received.first())
    }

    @Test
    fun intentReachesTheAgentAndItsReplyGoesToTheRequestersRenderAgent() = runBlocking(Dispatchers.Default) {
        fromCloud(Intent("SPEAK", "say done"))
        assertEquals("intent SPEAK", received.first())
        val sent = withTimeout(10_000) {
            while (cloud.received.none { "MESSAGE_SEND" in it }) delay(10)
            cloud.received.first { "MESSAGE_SEND" in it }.let { session.json.parseToJsonElement(it).jsonObject }
        }
        assertEquals("mar1:cloud:render:1", sent["destination"]!!.jsonPrimitive.content)
        val data = session.json.parseToJsonElement(String(Base64.getDecoder().decode(sent["payload"]!!.jsonPrimitive.content))).jsonObject
        assertEquals("RENDER", data["operation"]!!.jsonObject["action"]!!.jsonPrimitive.content)
    }
}
