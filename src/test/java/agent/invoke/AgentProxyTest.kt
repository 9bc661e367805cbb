package agent.invoke

import app.agent.NoTools
import app.agent.OverlayAgent
import app.agent.intent
import app.connection2.StatusFlow
import app.flow2.EventSourceContract
import app.flow2.Request
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

class AgentProxyTest {
    private val source = object : EventSourceContract {
        override val events = MutableSharedFlow<Request>(replay = 4)
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun reportsEachHandledIntentAfterTheAgentAndNoneWhenItFails() = runBlocking {
        startKoin { modules(module { single<EventSourceContract> { source } }) }
        val agent = OverlayAgent(StatusFlow())
        val proxy = AgentProxy(agent)
        proxy.cancelTask(intent("CLOSE"), NoTools)
        runCatching { proxy.cancelTask(intent("SPIN"), NoTools) }
        assertEquals(listOf(Request(agent, "test")), source.events.replayCache)
    }
}
