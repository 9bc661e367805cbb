package app.agent3

import agent.model.ActionImpl
import agentregistry.AgentRegistry
import android.app.Application
import android.content.ComponentName
import android.content.res.Resources
import androidx.test.core.app.ApplicationProvider
import app.agent.NoTools
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import normebex.AgentPackageScanner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AgentManagerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val pm = shadowOf(app.packageManager)
    private val pkg = "com.example.quiz"

    @After
    fun stop() = stopKoin()

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 12_000
        while (!check() && System.currentTimeMillis() < end) Thread.sleep(100)
    }

    @Test
    fun registersAnInstalledAppsAgentThatForwardsActionsAsBroadcastsAndDropsItOnRemoval() {
        installAgentApp(app, pkg, 42) { id ->
            if (id == 42) arrayOf("""{"agentId":"quiz","name":"Quiz","intentReceiver":"QuizReceiver"}""", "not json")
            else throw Resources.NotFoundException()
        }
        val registry = AgentRegistry()
        AgentManager(app, AgentPackageScanner(app.packageManager), registry)

        waitFor { "quiz" in registry.agents.value }
        assertEquals(setOf("quiz"), registry.agents.value.keys)
        runBlocking {
            registry.agents.value.getValue("quiz")
                .sendMessage(ActionImpl("START_QUIZ", Json.parseToJsonElement("""{"level":2}""") as JsonObject), NoTools)
        }
        val sent = shadowOf(app).broadcastIntents.single()
        assertEquals("START_QUIZ", sent.action)
        assertEquals(ComponentName(pkg, "$pkg.QuizReceiver"), sent.component)
        assertEquals("""{"level":2}""", sent.getStringExtra("params"))

        pm.deletePackage(pkg)
        pm.addChangedPackage(1, pkg)
        waitFor { registry.agents.value.isEmpty() }
        assertEquals(emptySet<String>(), registry.agents.value.keys)
    }

    @Test
    fun anUpdateThatDropsAnAgentUnregistersIt() {
        installAgentApp(app, pkg, 42) { arrayOf("""{"agentId":"quiz","name":"Quiz","intentReceiver":"QuizReceiver"}""") }
        val registry = AgentRegistry()
        AgentManager(app, AgentPackageScanner(app.packageManager), registry)
        waitFor { "quiz" in registry.agents.value }
        installAgentApp(app, pkg, 43) { arrayOf("""{"agentId":"trivia","name":"Trivia","intentReceiver":"TriviaReceiver"}""") }
        pm.addChangedPackage(1, pkg)
        waitFor { "trivia" in registry.agents.value }
        assertEquals(setOf("trivia"), registry.agents.value.keys)
    }
}
