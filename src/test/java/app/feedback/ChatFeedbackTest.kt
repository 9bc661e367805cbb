package app.feedback

import app.agent.AgentState
import app.agent.DesktopChatAgent
import app.events2.ChatHandler
import app.events2.RunCommand
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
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

/** The remote's thumbs up and down, through the started app's FeedbackHandler and chat agent, to the open chat page. */
@RunWith(RobolectricTestRunner::class)
class ChatFeedbackTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun thumbsGoToTheOpenChatPage() = runBlocking {
        val agent = GlobalContext.get().get<ChatHandler>() as DesktopChatAgent
        val feedback = GlobalContext.get().get<FeedbackHandler>()
        // The chat shows and its page is signed in.
        agent.uiState.value = AgentState(null, isOpen = true)
        agent.feedbackEnabled.value = true
        suspend fun pageCommandOf(send: suspend () -> Unit): String {
            val command = async(start = CoroutineStart.UNDISPATCHED) { agent.commandFlow.filterIsInstance<RunCommand>().first() }
            send()
            return withTimeout(10_000) { command.await() }.command
        }
        assertEquals("nortadorChatPortalSendFeedback('POSITIVE')", pageCommandOf { feedback.sendPositiveFeedback() })
        assertEquals("nortadorChatPortalSendFeedback('NEGATIVE')", pageCommandOf { feedback.sendNegativeFeedback() })
    }
}
