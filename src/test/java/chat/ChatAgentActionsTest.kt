package chat

import agent.model.ActionImpl
import app.agent.DesktopChatAgent
import app.agent.NoTools
import app.agent.intent
import app.events2.ChatHandler
import app.events2.CloseAction
import app.events2.Command
import app.events2.OpenAction
import app.events2.RunCommand
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The started app's chat agent turns the cloud's CHATBOT start/end and RENDER_CHAT into chat commands. */
@RunWith(RobolectricTestRunner::class)
class ChatAgentActionsTest {
    @After
    fun stop() = stopKoin()

    private suspend fun DesktopChatAgent.commandsOf(count: Int, send: suspend () -> Unit): List<Command> = kotlinx.coroutines.coroutineScope {
        val seen = async(start = CoroutineStart.UNDISPATCHED) { commandFlow.take(count).toList() }
        send()
        withTimeout(10_000) { seen.await() }
    }

    @Test
    fun chatbotStartAndEndAndRenderChat() = runBlocking {
        val agent = GlobalContext.get().get<ChatHandler>() as DesktopChatAgent
        assertEquals(listOf(OpenAction.INSTANCE), agent.commandsOf(1) { agent.cancelTask(intent("CHATBOT", """{"chatbot_action":"start"}"""), NoTools) })
        assertEquals(listOf(CloseAction(true)), agent.commandsOf(1) { agent.cancelTask(intent("CHATBOT", """{"chatbot_action":"end"}"""), NoTools) })

        val params = """{"responseType":"TEXT_QUERY","content":"hi"}"""
        val render = ActionImpl("RENDER_CHAT", Json.parseToJsonElement(params) as JsonObject)
        // The portal opens and gets the rendered body; the two are sent in separate coroutines.
        assertEquals(
            setOf(OpenAction.INSTANCE, RunCommand("nortadorChatPortalAddMessage(\"${params.replace("\"", "\\\"")}\")")),
            agent.commandsOf(2) { agent.sendMessage(render, NoTools) }.toSet(),
        )
    }
}
