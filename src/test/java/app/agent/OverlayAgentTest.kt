package app.agent

import app.connection2.DismissFlow
import app.connection2.NotVisibleState
import app.connection2.OpenState
import app.connection2.StatusFlow
import app.connection2.VisibleState
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class OverlayAgentTest {
    @Test
    fun showsAndHidesTheOverlayAndRefusesOtherIntents() = runBlocking {
        val status = StatusFlow()
        val agent = OverlayAgent(status)
        val seen = async(start = CoroutineStart.UNDISPATCHED) { status.sharedFlow.take(2).toList() }
        agent.cancelTask(intent("OPEN"), NoTools)
        agent.cancelTask(intent("CLOSE"), NoTools)
        assertEquals(listOf(VisibleState.INSTANCE, NotVisibleState.INSTANCE), seen.await())
        assertThrows(UnsupportedOperationException::class.java) { runBlocking { agent.cancelTask(intent("HIDE"), NoTools) } }
        Unit
    }

    @Test
    fun helpOpensTheHelpPanel() = runBlocking {
        val out = DismissFlow()
        val seen = async(start = CoroutineStart.UNDISPATCHED) { out.flow.first() }
        HelpAgent(out).cancelTask(intent("HELP"), NoTools)
        assertEquals(OpenState.INSTANCE, seen.await())
    }
}
