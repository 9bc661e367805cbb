package chat

import app.agent.AuthStateCollector
import app.agent.DesktopChatAgent
import app.events2.ChatHandler
import app.events2.Command
import app.events2.RunCommand
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The chat page's auth branches: signed out, and a token (quotes escaped) pushed to a page that takes it. */
@RunWith(RobolectricTestRunner::class)
class ChatAuthStateTest {
    @After
    fun stop() = stopKoin()

    private suspend fun DesktopChatAgent.commandOf(send: suspend () -> Unit): Command = coroutineScope {
        val seen = async(start = CoroutineStart.UNDISPATCHED) { commandFlow.first() }
        send()
        withTimeout(10_000) { seen.await() }
    }

    @Test
    fun signedOutBlanksThePageAndATokenIsPushedEscaped() = runBlocking {
        val agent = GlobalContext.get().get<ChatHandler>() as DesktopChatAgent
        val collector = AuthStateCollector(agent)
        agent.feedbackEnabled.value = true
        assertEquals(RunCommand("nortadorChatPortalSignOut()"), agent.commandOf { collector.emit(null to true) })
        assertEquals("about:blank", agent.lastErrorFlow.value)
        assertEquals(false, agent.feedbackEnabled.value)

        assertEquals(RunCommand("merlynUpdateAuth('a\\'b\\\\c')"), agent.commandOf { collector.emit("a'b\\c" to true) })
        assertEquals("a'b\\c" to "a\\'b\\\\c", agent.statusFlow.value)
    }
}
