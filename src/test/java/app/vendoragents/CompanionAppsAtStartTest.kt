package app.vendoragents

import agent.model.AgentSession
import android.app.Application
import android.content.ComponentName
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import app.agent.NoTools
import app.agent.intent
import app.agent2.AgentRecord
import app.launcher.KnownLaunchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The companion-app agents as the start builds them, on the panel's ExternalAppController. */
@RunWith(RobolectricTestRunner::class)
class CompanionAppsAtStartTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun clear() = NoTools.updates.clear()

    @After
    fun stop() = stopKoin()

    private fun agent(id: String): AgentSession =
        GlobalContext.get().get<StateFlow<Set<AgentRecord>>>(named("localAgents")).value.single { it.agentName == id }.agent

    private fun install(pkg: String) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        applicationInfo = ApplicationInfo().apply { packageName = pkg }
    })

    @Test
    fun sheetsClosesOnlyAnInstalledAppAndOpensItAtItsActivity() = runBlocking {
        val sheets = agent("NewlineGoogleSheetsAgent")
        sheets.cancelTask(intent("CLOSE"), NoTools)
        assertEquals(emptyList<String>(), NoTools.updates)
        install(KnownLaunchers.SHEETS_DOC.packageName)
        sheets.cancelTask(intent("OPEN"), NoTools)
        val started = shadowOf(app).nextStartedActivity.component
        assertEquals(ComponentName(KnownLaunchers.SHEETS_DOC.packageName, KnownLaunchers.SHEETS_DOC.className), started)
        sheets.cancelTask(intent("CLOSE"), NoTools)
        assertEquals(listOf("", ""), NoTools.updates)
    }

    @Test
    fun classroomOpensTheGadgetsApp() = runBlocking {
        agent("NewlineClassroomToolsAgent").cancelTask(intent("OPEN"), NoTools)
        assertEquals(ComponentName(KnownLaunchers.GADGETS.packageName, KnownLaunchers.GADGETS.className), shadowOf(app).nextStartedActivity.component)
        assertEquals(listOf(""), NoTools.updates)
    }

    @Test
    fun theFileViewerOpensTheFirstInstalledFileManagerOrShowsAnError() = runBlocking {
        val viewer = agent("NewlineFileViewerAgent")
        viewer.cancelTask(intent("OPEN"), NoTools)
        assertEquals(emptyList<String>(), NoTools.updates)
        val files = KnownLaunchers.FILE_MANAGERS.last()
        install(files.packageName)
        viewer.cancelTask(intent("OPEN"), NoTools)
        assertEquals(ComponentName(files.packageName, files.className), shadowOf(app).nextStartedActivity.component)
        assertEquals(listOf(""), NoTools.updates)
    }
}
