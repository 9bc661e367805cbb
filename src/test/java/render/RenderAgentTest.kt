package render

import agent.model2.Action
import agent.model2.ActionConfirmation
import agent.model2.AgentOperation
import agent.model2.Identity
import agent.model2.Message
import agent.model2.RenderConfirmation
import agent.model2.RequestContext
import agent.model2.StatusHolder
import app.agent.localAgent
import app.agent.replies
import app.flow5.SessionManager
import app.player.Connected
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import render.actions.RenderConfirmationImpl
import render.actions.RenderPlugin
import standin.cloud.CloudSocketStandIn

@RunWith(RobolectricTestRunner::class)
class RenderAgentTest {
    private val cloud = CloudSocketStandIn()

    @After
    fun stop() {
        cloud.close()
        stopKoin()
    }

    /** A cloud RENDER of a confirmation reaches the booted app's Render agent; confirming it sends its action back. */
    @Test
    fun aCloudConfirmationIsRenderedAndConfirmingItSendsItsAction() = runBlocking(Dispatchers.Default) {
        val session = GlobalContext.get().get<SessionManager>()
        val request = RequestContext(Identity(), emptyMap(), "req-9")
        val asked = RenderConfirmation("Turn off?", ActionConfirmation("mar1:cloud:power:1", "POWER_OFF", null, "Yes", "No"), request)
        val render = Action("RENDER", session.json.encodeToJsonElement(StatusHolder.serializer(), asked).jsonObject)
        val to = "mar1:client:${session.clientId.value ?: ""}:Render:${localAgent("Render").agentVersion}"
        val text = session.json.encodeToString(Message.serializer(), Message(to, AgentOperation(request, render)))
        val item = async(start = CoroutineStart.UNDISPATCHED) { GlobalContext.get().get<RenderPlugin>().events.first() }
        session.applyConfig { url(cloud.url) }
        withTimeout(10_000) { session.state.first { it is Connected } }
        withTimeout(10_000) { while (!item.isCompleted) { cloud.push(text); delay(100) } }
        val shown = item.await() as RenderConfirmationImpl
        assertEquals("Turn off?/req-9/Yes", "${shown.title}/${shown.requestId}/${shown.option.confirmTitle}")
        shown.option.callback()
        val reply = withTimeout(10_000) {
            while (replies(cloud).none { "POWER_OFF" in it }) delay(10)
            replies(cloud).first { "POWER_OFF" in it }
        }
        assertEquals(AgentOperation(request, Action("POWER_OFF")), session.json.decodeFromString(StatusHolder.serializer(), reply))
    }
}
