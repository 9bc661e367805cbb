package org.nortador.nemo

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.environment.EnvironmentProvider
import app.environment.StagingEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.context.GlobalContext
import org.nortador.nemo.config.ui.ConfigActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigScreenTest {
    private fun nodes(activity: ConfigActivity): List<SemanticsNode> {
        fun find(v: View): RootForTest? = v as? RootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        return all(find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun texts(activity: ConfigActivity) =
        nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @After
    fun stop() = stopKoin()

    @Test
    fun startShowsTheConfigSections() {
        val activity = Robolectric.buildActivity(ConfigActivity::class.java).setup().get()
        val shown = texts(activity)
        for (label in listOf("Version", "Ip Address", "Environment", "View logs", "Production", "Staging", "Open logs screen")) {
            assertTrue("$label in $shown", label in shown)
        }
        assertTrue(shown.any { it.startsWith("Name: 1.19.5") })
        assertTrue(shown.any { it.startsWith("Device Id (") })
    }

    @Test
    fun choosingAnEnvironmentStoresItAndRestarts() {
        val activity = Robolectric.buildActivity(ConfigActivity::class.java).setup().get()
        val staging = nodes(activity).first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null &&
            n.children.any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Staging" } == true } }
        assertEquals(0, trapExit { staging.config[SemanticsActions.OnClick].action!!.invoke() }!!.status)
        // A new process reads the stored choice.
        val prefs = activity.getSharedPreferences("NemoPreferences", 0)
        assertEquals("StagingEnvironment", prefs.getString("Environment", null))
        val again = app.environment.EnvironmentManager(GlobalContext.get().get(), GlobalContext.get().get())
        assertEquals(StagingEnvironment.INSTANCE, again.current())
        // Choosing the current one again neither writes nor restarts.
        assertNull(trapExit { GlobalContext.get().get<EnvironmentProvider>().setEnvironment(app.environment.ProductionEnvironment.INSTANCE) })
    }
}
