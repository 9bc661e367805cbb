package app.timers

import agent.model.ToolGroup
import app.agent.NoTools
import app.agent.TimerAgent
import app.agent.TimerContextElement
import app.agent.TimerContextElement.TIME_STATE.ACTIVE
import app.agent.TimerContextElement.TIME_STATE.PAUSED
import app.agent.TimerContextElement.TIME_TYPE.TIMER
import app.agent.intent
import app.announcement.AssistantHost
import app.announcement.DialogEffect
import app.announcement.MediaItem
import app.status.Session
import app.stub.DispatcherProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.nortador.nemo.R
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimerAgentTest {
    private val calls = mutableListOf<Any>()
    private val store = object : Session {
        val flow = MutableStateFlow(emptyList<TimerContextElement>())
        override fun start() { calls += "start" }
        override fun setTimeout(timeout: Long) { calls += timeout }
        override fun stop() { calls += "stop" }
        override fun stateFlow() = flow
    }
    private val host = object : AssistantHost {
        override fun render(item: MediaItem?, effect: DialogEffect?) {}
        override suspend fun showResource(resId: Int) {}
        override suspend fun speakResource(resId: Int, toolGroup: ToolGroup) { calls += resId }
        override suspend fun showError(message: String) {}
    }
    private val agent = TimerAgent(store, host, object : DispatcherProvider {}, Json)

    @After
    fun stop() = stopKoin()

    private fun timer(id: String, state: TimerContextElement.TIME_STATE) = TimerContextElement(id, 300, TIMER, state, null)
    private fun send(name: String, params: String? = null) = runBlocking { agent.cancelTask(intent(name, params), NoTools) }

    @Test
    fun opensSetsPausesResumesAndCancelsATimerAndPublishesIt() {
        send("OPEN")
        send("SET_TIMER", """{"duration":{"unit":"min","amount":5}}""")
        assertEquals(listOf<Any>("start", 300L), calls)
        store.flow.value = listOf(timer("1", ACTIVE))
        send("PAUSE_TIMER")
        assertEquals(PAUSED, store.flow.value.single().state)
        val published = runBlocking { withTimeout(5000) { agent.state.first { "PAUSED" in it.toString() } } }
        assertTrue(published is JsonObject)
        send("RESUME_TIMER")
        assertEquals(ACTIVE, store.flow.value.single().state)
        send("CANCEL_TIMER")
        assertEquals(emptyList<TimerContextElement>(), store.flow.value)
        send("CLOSE")
        assertEquals("stop", calls.last())
    }

    @Test
    fun speaksWhyATimerCannotBeOpenedPausedOrResumed() {
        send("PAUSE_TIMER")
        store.flow.value = listOf(timer("1", PAUSED))
        send("OPEN")
        send("PAUSE_TIMER")
        store.flow.value = listOf(timer("1", ACTIVE), timer("2", ACTIVE))
        send("PAUSE_TIMER")
        send("RESUME_TIMER")
        assertEquals(
            listOf(R.string.timer_error_no_timers, R.string.timer_error_limit, R.string.timer_error_timer_paused,
                R.string.timer_error_multiple_timers, R.string.timer_error_all_timers_resumed),
            calls,
        )
    }

    @Test
    fun parsesHoursAndSecondsAndRejectsOtherUnits() {
        send("SET_TIMER", """{"duration":{"unit":"h","amount":2}}""")
        send("SET_TIMER", """{"duration":{"unit":"s","amount":45}}""")
        assertEquals(listOf<Any>(7200L, 45L), calls)
        val error = runCatching { send("SET_TIMER", """{"duration":{"unit":"m","amount":5}}""") }.exceptionOrNull()
        assertTrue(error is IllegalArgumentException)
    }
}
