package render.actions

import agent.model.ActionImpl
import agent.model2.AgentMetadata
import agent.model2.AgentOperation
import agent.model2.Identity
import agent.model2.Intent
import agent.model2.IntentRecommendation
import agent.model2.Message
import agent.model2.RenderRecommendations
import agent.model2.RequestContext
import agent.model2.StatusHolder
import app.agent.NoTools
import app.routing.Step
import dispatch.ActionDispatcher
import dispatch.IntentHandler
import dispatch.KeyEventHandler
import dispatch.ReplyTarget
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Test

class RenderPluginTest {
    private val renderAt = "mar1:client:panel-1:Render"
    private val request = RequestContext(Identity(locale = "en-US"), mapOf("Render" to AgentMetadata("Render", "1.0.0", listOf(renderAt))), "req-7")
    private val sent = mutableListOf<Message>()
    private val picks = mutableListOf<String>()
    private lateinit var plugin: RenderPlugin

    /** Delivers RENDER actions for the Render agent's address to the plugin and keeps the rest. */
    private val step = object : Step {
        override suspend fun consume(message: Message): Any? {
            val op = (message.data as AgentOperation).operation
            if (message.destination == renderAt && op is agent.model2.Action) return plugin.sendMessage(ActionImpl(op.action, op.params), NoTools)
            return sent.add(message)
        }
    }
    private val tracker = object : SelectionTracker {
        override fun trackSelection(title: String, requestId: String, operation: String, params: JsonObject?) { picks += "$title/$requestId/$operation" }
    }

    init {
        plugin = RenderPlugin(Json, object : PluginContext {
            override val step = this@RenderPluginTest.step
            override val remote = object : RenderSelections {
                override val confirmationImpressions = tracker
                override val recommendationImpressions = tracker
            }
        })
    }

    private fun rendered(send: suspend () -> Unit): Any = runBlocking {
        val next = async(start = CoroutineStart.UNDISPATCHED) { plugin.events.first() }
        send()
        next.await()
    }

    @Test
    fun anIntentReplyAndAKeyAlertComeBackAsRenderedItems() {
        val dispatcher = ActionDispatcher(step, request)
        assertEquals(RenderEventImpl("Timer set", "req-7", null),
            rendered { IntentHandler(dispatcher, ReplyTarget("mar1:client:panel-1:timer", request), Json).update("Timer set") })
        assertEquals(RenderAlertImpl("No shortcut", "req-7", null), rendered { KeyEventHandler(dispatcher, Json).find("No shortcut") })
    }

    @Test
    fun aPickedRecommendationSendsItsIntentAndIsCounted() {
        val recs = RenderRecommendations("Try", listOf(IntentRecommendation("mar1:cloud:help", "HELP", "help me")), request)
        val item = rendered {
            plugin.sendMessage(ActionImpl("RENDER", Json.encodeToJsonElement(StatusHolder.serializer(), recs).jsonObject), NoTools)
        } as RenderRecommendationsImpl
        assertEquals(listOf("help me"), item.recommendations.map { it.title })
        runBlocking { item.recommendations.single().callback() }
        assertEquals(listOf(Message("mar1:cloud:help", AgentOperation(request, Intent("HELP", "help me")))), sent)
        assertEquals(listOf("help me/req-7/HELP"), picks)
    }

    @Test
    fun anAgentMissingFromTheRequestCannotBeCalled() = runBlocking {
        assertEquals(null, ActionDispatcher(step, request).call("Weather"))
    }
}
