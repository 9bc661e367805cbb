package app.vendoragents

import android.app.Instrumentation
import android.view.KeyEvent
import app.agent.NoHost
import app.agent.NoTools
import app.agent.intent
import app.environment.DevelopmentEnvironment
import app.keyevent.KeyEventCallback
import app.keyevent.ResultLogger
import app.session2.BrowserAgent
import app.stub.DispatcherProvider
import agent.model.KeyEventImpl
import agent.model.ToolFinder
import instrumentation.InstrumentationContext
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.nortador.nemo.metrics.MetricName
import org.robolectric.RobolectricTestRunner
import search.StringSearchService

@RunWith(RobolectricTestRunner::class)
class BrowserAgentTest {
    private val keys = mutableListOf<String>()
    private val injector = object : Instrumentation() {
        override fun sendKeySync(event: KeyEvent) { keys += "${event.action}:${event.keyCode}:${event.metaState}" }
    }
    private val opened = mutableListOf<String>()
    private val tabs = object : KeyEventCallback {
        override fun openUrl(url: String) { opened += url }
        override fun softCloseTabs() { opened += "soft close" }
        override fun closeTabs(softClose: Boolean) = true.also { opened += "close" }
        override fun incrementCounter(metricName: MetricName) {}
    }
    private val agent = BrowserAgent(
        tabs, ResultLogger(InstrumentationContext(injector, Dispatchers.IO), object : DispatcherProvider {}), NoHost,
        StringSearchService(HttpClient(CIO), DevelopmentEnvironment.INSTANCE),
    )

    private val keyTools = object : ToolFinder {
        override val name = "test"
        override suspend fun call(agentId: String) = null
        override suspend fun find(query: String) = null
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun opensPagesSendsCtrlKeysAndRefusesOtherIntents() = runBlocking {
        agent.cancelTask(intent("OPEN_URL", """{"url":"https://example.org"}"""), NoTools)
        agent.cancelTask(intent("GIVE_WEATHER", """{"geo_entity":"Paris","day":"monday"}"""), NoTools)
        agent.cancelTask(intent("OPEN"), NoTools)
        assertEquals(listOf("https://example.org", "https://google.com/search?q=what+is+the+weather+in+Paris+on+monday", "close"), opened)
        agent.cancelTask(intent("NAVIGATE_TAB", """{"tab_direction":"next"}"""), NoTools)
        agent.runTask(KeyEventImpl("LEFT", "PRESSED"), keyTools)
        val ctrl = KeyEvent.META_CTRL_ON
        val shift = KeyEvent.META_SHIFT_ON
        assertEquals(listOf("0:61:$ctrl", "1:61:$ctrl", "0:61:${ctrl or shift}", "1:61:${ctrl or shift}"), keys)
        assertThrows(IllegalStateException::class.java) { runBlocking { agent.cancelTask(intent("PRINT_PAGE"), NoTools) } }
        Unit
    }
}
