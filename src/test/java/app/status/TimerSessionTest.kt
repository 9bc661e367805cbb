package app.status

import app.agent.TimerContextElement
import app.agent.sendFromCloud
import kotlinx.coroutines.flow.StateFlow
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
import standin.cloud.CloudSocketStandIn

/** A timer set from the cloud counts down once a second to its end in the booted app's timer session. */
@RunWith(RobolectricTestRunner::class)
class TimerSessionTest {
    private val cloud = CloudSocketStandIn()

    @After
    fun stop() {
        cloud.close()
        stopKoin()
    }

    @Test
    fun aSetTimerCountsDownToItsEnd() {
        @Suppress("UNCHECKED_CAST")
        val timers = GlobalContext.get().get<Session>().stateFlow() as StateFlow<List<TimerContextElement>>
        val seen = mutableListOf<Int>()
        sendFromCloud(cloud, "NewlineTimerAgent", "SET_TIMER", """{"duration":{"unit":"s","amount":2}}""") { timers.value.isNotEmpty() }
        runBlocking {
            withTimeout(5_000) { timers.first { list -> list.forEach { seen += it.timerInSeconds }; list.isEmpty() } }
        }
        assertEquals(listOf(2, 1), seen.distinct())
    }
}
