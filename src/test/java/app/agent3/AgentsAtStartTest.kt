package app.agent3

import agent.model.AgentSession
import android.app.Application
import android.content.ComponentName
import androidx.test.core.app.ApplicationProvider
import app.agent.MetricsAgentWrapper
import app.agent.NoTools
import app.agent.intent
import app.agent2.AgentRecord
import briletix.SettingServiceBinder
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.vendor.PanelServiceStandIn

@RunWith(RobolectricTestRunner::class)
class AgentsAtStartTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val agents get() = GlobalContext.get().get<StateFlow<Set<AgentRecord>>>(named("localAgents"))

    @After
    fun stop() {
        SettingServiceBinder.service = null
        stopKoin()
    }

    private fun agent(id: String): AgentSession = agents.value.single { it.agentName == id }.agent

    @Test
    fun theStartServesItsAgentsWrappedForMetricsAndAddsAnInstalledAppsAgent() {
        val pkg = "com.example.quiz"
        installAgentApp(app, pkg, 7) { arrayOf("""{"agentId":"quiz","name":"Quiz","intentReceiver":"R"}""") }
        val own = agents.value.filter { it.agent is MetricsAgentWrapper }.map { it.agentName }
        assertTrue(own.containsAll(listOf("volume", "NewlinePanelControlAgent", "NewlineTimerAgent", "NewlineClassroomToolsAgent", "NewlineGoogleSheetsAgent")))
        // An intent the agent doesn't know fails through the metrics wrapper as it failed in the agent.
        assertTrue(runCatching { runBlocking { agent("volume").cancelTask(intent("DANCE"), NoTools) } }.exceptionOrNull() is NotImplementedError)
        val end = System.currentTimeMillis() + 12_000
        while (agents.value.size == own.size && System.currentTimeMillis() < end) Thread.sleep(50)
        assertEquals(listOf("AndroidIntentAgent"), agents.value.map { it.agentName } - own.toSet())
    }

    @Test
    fun thePanelAgentSetsTheVendorsBacklightAndLocksTouch() = runBlocking {
        val panel = PanelServiceStandIn()
        val agent = agent("NewlinePanelControlAgent")
        ShadowLooper.idleMainLooper()
        SettingServiceBinder.connection.onServiceConnected(ComponentName("com.hht.radixsupport", "Radix"), panel)
        agent.cancelTask(intent("ADJUST_BRIGHTNESS", """{"brightness_control":"set","operator":"to","percent":40}"""), NoTools)
        assertEquals(40, panel.backlight)
        assertEquals(3, panel.contrast)
        agent.cancelTask(intent("ADJUST_BRIGHTNESS", """{"brightness_control":"down","operator":"by","cardinal":5}"""), NoTools)
        assertEquals(0, panel.backlight)
        agent.cancelTask(intent("BACKLIGHT_CONTROL", """{"backlight_control":"set","percent":70}"""), NoTools)
        assertEquals(70, panel.backlight)
        val vendor = GlobalContext.get().get<app.support2.SupportServiceClient>()
        agent.cancelTask(intent("TOUCH_CONTROL", """{"action":"disable"}"""), NoTools)
        assertEquals(false, vendor.isTouchEnabled())
        // The cloud may send more parameters than the agent reads.
        agent.cancelTask(intent("TOUCH_CONTROL", """{"action":"enable","source":"voice"}"""), NoTools)
        assertEquals(true, vendor.isTouchEnabled())
    }
}
