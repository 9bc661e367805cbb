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
import app.announcement.Confirmation
import app.announcement.ResponsePresenter
import app.announcement.ResponseView
import app.flow5.SessionManager
import app.player.Connected
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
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
import standin.cloud.CloudSocketStandIn

@RunWith(RobolectricTestRunner::class)
class RenderAgentTest {
    private val cloud = CloudSocketStandIn()

    @After
    fun stop() {
        cloud.close()
        stopKoin()
    }

    /** A cloud RENDER of a confirmation reaches the booted app's Render agent and its response view; confirming sends its action back. */
    @Test
    fun aCloudConfirmationIsRenderedAndConfirmingItSendsItsAction() = runBlocking(Dispatchers.Default) {
        val session = GlobalContext.get().get<SessionManager>()
        val request = RequestContext(Identity(), emptyMap(), "req-9")
        val asked = RenderConfirmation("Turn off?", ActionConfirmation("mar1:cloud:power:1", "POWER_OFF", null, "Yes", "No"), request)
        val render = Action("RENDER", session.json.encodeToJsonElement(StatusHolder.serializer(), asked).jsonObject)
        val to = "mar1:client:${session.clientId.value ?: ""}:Render:${localAgent("Render").agentVersion}"
        val text = session.json.encodeToString(Message.serializer(), Message(to, AgentOperation(request, render)))
        val item = CompletableDeferred<Confirmation>()
        GlobalContext.get().get<ResponsePresenter>().view = ResponseView { if (it is Confirmation) item.complete(it) }
        session.applyConfig { url(cloud.url) }
        withTimeout(10_000) { session.state.first { it is Connected } }
        withTimeout(10_000) { while (!item.isCompleted) { cloud.push(text); delay(100) } }
        val shown = item.await()
        assertEquals("Turn off?/req-9/Yes", "${shown.title}/${shown.requestId}/${shown.confirmTitle}")
        shown.confirmCallback()
        val reply = withTimeout(10_000) {
            while (replies(cloud).none { "POWER_OFF" in it }) delay(10)
            replies(cloud).first { "POWER_OFF" in it }
        }
        assertEquals(AgentOperation(request, Action("POWER_OFF")), session.json.decodeFromString(StatusHolder.serializer(), reply))
    }
}
