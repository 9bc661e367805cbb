package app.agent

import agent.model2.AgentMetadata
import agent.model2.AgentOperation
import agent.model2.Identity
import agent.model2.Intent
import agent.model2.Message
import agent.model2.RequestContext
import androidx.test.core.app.ApplicationProvider
import app.agent2.AgentRecord
import app.flow5.SessionManager
import app.player.Connected
import app.support2.SupportServiceClient
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.nortador.nemo.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.cloud.CloudSocketStandIn
import standin.vendor.TvInputStandIn

/** The booted app's local agent [agent], as the start joins it. */
fun localAgent(agent: String) =
    GlobalContext.get().get<StateFlow<Set<AgentRecord>>>(named("localAgents")).value.single { it.agentName == agent }

/**
 * Sends INTENT [name] with [params] from [cloud] to the booted app's local agent [agent], again every 100 ms (the
 * session's collectors subscribe to a new connection just after it counts as connected) until [done] holds.
 */
fun sendFromCloud(cloud: CloudSocketStandIn, agent: String, name: String, params: String?, done: () -> Boolean) = runBlocking(Dispatchers.Default) {
    val session = GlobalContext.get().get<SessionManager>()
    if (session.state.value !is Connected) session.applyConfig { url(cloud.url) }
    withTimeout(10_000) { session.state.first { it is Connected } }
    val request = RequestContext(Identity(), mapOf("Render" to AgentMetadata("Render", "1", listOf("mar1:cloud:render:1"))), "req-1")
    val to = "mar1:client:${session.clientId.value ?: ""}:$agent:${localAgent(agent).agentVersion}"
    val operation = Intent(name, "", params?.let { Json.parseToJsonElement(it) as JsonObject })
    val text = session.json.encodeToString(Message.serializer(), Message(to, AgentOperation(request, operation)))
    withTimeout(10_000) { while (!done()) { cloud.push(text); delay(100) } }
}

/** The payloads of the replies the app sent [cloud]. */
fun replies(cloud: CloudSocketStandIn) = cloud.received.filter { "MESSAGE_SEND" in it }.map {
    String(Base64.getDecoder().decode(Json.parseToJsonElement(it).jsonObject["payload"]!!.jsonPrimitive.content))
}

@RunWith(RobolectricTestRunner::class)
class DisplaySourceAgentTest {
    private val cloud = CloudSocketStandIn()
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun stop() {
        cloud.close()
        stopKoin()
    }

    @Test
    fun switchesTheSourceRefusesAnEmptyInputGoesHomeOpensTheLauncherAndFreezesTheScreen() {
        TvInputStandIn.activeCode = 34
        TvInputStandIn.connected.apply { clear(); add(30) }
        val agent = localAgent("displaySourceAgent").agent
        sendFromCloud(cloud, "displaySourceAgent", "SWITCH_DISPLAY", """{"display_type":"HDMI","position":"rear","cardinal":2}""") {
            TvInputStandIn.activeCode == 30
        }
        runBlocking { withTimeout(5_000) { agent.state!!.first { it.toString().contains("HDMI2") } } }
        val noDevice = app.getString(R.string.display_source_connect_device_error)
        sendFromCloud(cloud, "displaySourceAgent", "SWITCH_DISPLAY", """{"display_type":"dp"}""") { replies(cloud).any { noDevice in it } }
        assertEquals(30, TvInputStandIn.activeCode)
        sendFromCloud(cloud, "displaySourceAgent", "GO_HOME", null) { TvInputStandIn.activeCode == 34 }
        // The launcher isn't among the windows, so OPEN sends the vendor launcher the remote's key press.
        sendFromCloud(cloud, "displaySourceAgent", "OPEN", null) {
            shadowOf(app).broadcastIntents.any { it.action == "com.hht.zlauncher" && it.getIntExtra("button", 0) == 178 }
        }
        val vendor = GlobalContext.get().get<SupportServiceClient>()
        sendFromCloud(cloud, "NewlineFreezeScreenAgent", "FREEZE_SCREEN", """{"freeze_direction":"freeze"}""") { vendor.isLocked() }
        sendFromCloud(cloud, "displaySourceAgent", "FREEZE_SCREEN", """{"freeze_direction":"unfreeze"}""") { !vendor.isLocked() }
    }
}
