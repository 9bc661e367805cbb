package app.keyevent2

import agentregistry.AgentEntry
import agentregistry.AgentRegistry
import android.app.ActivityManager
import android.app.Application
import android.app.Instrumentation
import android.content.ComponentName
import android.os.Looper
import android.view.KeyEvent
import androidx.test.core.app.ApplicationProvider
import app.agent.NoHost
import app.environment.DevelopmentEnvironment
import app.keyevent.KeyEventCallback
import app.keyevent.ResultLogger
import app.session2.BrowserAgent
import app.stub.DispatcherProvider
import `in`.KeyEventData
import instrumentation.InstrumentationContext
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.nortador.nemo.metrics.MetricName
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.control.TransferPolicy
import search.StringSearchService
import welronor.WindowAgentFlows

/** A remote arrow key goes to the agent of the app in front: the browser agent while the browser's task has focus. */
@RunWith(RobolectricTestRunner::class)
class ForegroundKeyTest {
    @After fun stop() = stopKoin()

    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue(condition())
    }

    @Test
    fun anArrowKeyReachesTheBrowserAgentWhileTheBrowserIsInFront() {
        val koin = GlobalContext.get()
        val sent = CopyOnWriteArrayList<String>()
        val injector = object : Instrumentation() {
            override fun sendKeySync(event: KeyEvent) { sent += "${event.action}:${event.keyCode}" }
        }
        val tabs = object : KeyEventCallback {
            override fun openUrl(url: String) {}
            override fun softCloseTabs() {}
            override fun closeTabs(softClose: Boolean) = true
            override fun incrementCounter(metricName: MetricName) {}
        }
        val browser = BrowserAgent(
            tabs, ResultLogger(InstrumentationContext(injector, Dispatchers.IO), object : DispatcherProvider {}), NoHost,
            StringSearchService(HttpClient(CIO), DevelopmentEnvironment.INSTANCE),
        )
        koin.get<AgentRegistry>().registerAgent(AgentEntry(browser, "browser"))
        shadowOf(ApplicationProvider.getApplicationContext<Application>().getSystemService(ActivityManager::class.java)).setTasks(listOf(
            ActivityManager.RunningTaskInfo().apply {
                topActivity = ComponentName("com.android.chrome", "com.google.android.apps.chrome.Main"); isVisible = true; isFocused = true
            },
        ))
        await { koin.get<WindowAgentFlows>().snapshot.value.selectedAgent.value?.agent == browser }
        @Suppress("UNCHECKED_CAST")
        val codes = koin.get<TransferPolicy>().keyEventsReadOnly as MutableSharedFlow<Any?>
        runBlocking { codes.emit(KeyEventData(1, 19)); codes.emit(KeyEventData(0, 19)) }
        await { sent.size == 2 }
        assertEquals(listOf("0:${KeyEvent.KEYCODE_PAGE_UP}", "1:${KeyEvent.KEYCODE_PAGE_UP}"), sent)
    }
}
