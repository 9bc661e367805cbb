package app.agent

import agent.model.ToolGroup
import app.access.AccessPolicy
import app.announcement.AssistantHost
import app.announcement.DialogEffect
import app.announcement.MediaItem
import app.external.ExternalAppInfo
import app.launcher.KnownLaunchers
import android.content.Intent
import cast.CloseController
import cast.OpenController
import tordanex.ClientHolder
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class CompanionAppAgentsTest {
    private val calls = mutableListOf<String>()
    private val policy = object : AccessPolicy {
        override fun checkAccess(info: ExternalAppInfo, block: Function0<Unit>) = calls.add("stop ${info.packageName}").also { block() }
        override fun checkEditAccess(info: ExternalAppInfo, block: Function1<in Intent, Unit>) = calls.add("start ${info.packageName}")
        override fun isReserved(name: String) = true
        override fun isValidName(name: String) = true
    }
    private val host = object : AssistantHost {
        override fun render(item: MediaItem?, effect: DialogEffect?) {}
        override suspend fun showResource(resId: Int) {}
        override suspend fun speakResource(resId: Int, toolGroup: ToolGroup) {}
        override suspend fun showError(message: String) {}
    }
    private val agent = BroadcastAgent(OpenController(ClientHolder(policy)), CloseController(ClientHolder(policy)), host)

    @Before
    fun clear() = NoTools.updates.clear()

    @Test
    fun opensAndClosesTheBroadcastAppAndAcknowledgesEach() = runBlocking {
        agent.cancelTask(intent("OPEN"), NoTools)
        agent.cancelTask(intent("CLOSE"), NoTools)
        val pkg = KnownLaunchers.BROADCAST_APP.packageName
        assertEquals(listOf("start $pkg", "stop $pkg"), calls)
        assertEquals(listOf("", ""), NoTools.updates)
    }

    @Test
    fun refusesAnUnknownIntentWithoutTouchingTheApp() {
        assertThrows(IllegalStateException::class.java) { runBlocking { agent.cancelTask(intent("DANCE"), NoTools) } }
        assertEquals(emptyList<String>(), calls)
    }
}

class GoogleDriveAgentTest {
    private val calls = mutableListOf<String>()
    private var installed = false
    private var pageOpens = true
    private val policy = object : AccessPolicy {
        override fun checkAccess(info: ExternalAppInfo, block: Function0<Unit>) = calls.add("stop ${info.packageName}")
        override fun checkEditAccess(info: ExternalAppInfo, block: Function1<in Intent, Unit>) = calls.add("start ${info.packageName}")
        override fun isReserved(name: String) = installed
        override fun isValidName(name: String) = true
    }
    private val browser = object : app.connection2.OpenUrlUseCase {
        override val context get() = error("unused")
        override suspend fun queryWithTimeout(url: String) = pageOpens.also { calls.add("page $url") }
    }
    private val errors = mutableListOf<String>()
    private val host = object : AssistantHost {
        override fun render(item: MediaItem?, effect: DialogEffect?) {}
        override suspend fun showResource(resId: Int) {}
        override suspend fun speakResource(resId: Int, toolGroup: ToolGroup) {}
        override suspend fun showError(message: String) { errors += message }
    }
    private val holder = launching.PolicyHolder(policy)
    private val agent = GoogleDriveAgent(launching.EngageStateHolder(holder, browser), launching.StateHolder(holder), host)
    private val drive = KnownLaunchers.DRIVE_DOC

    @Before
    fun clear() = NoTools.updates.clear()

    @Test
    fun opensTheInstalledAppOrElseTheWebPage() = runBlocking {
        installed = true
        agent.cancelTask(intent("OPEN"), NoTools)
        installed = false
        agent.cancelTask(intent("OPEN"), NoTools)
        assertEquals(listOf("start ${drive.packageName}", "page ${drive.url}"), calls)
        assertEquals(listOf("", ""), NoTools.updates)
    }

    @Test
    fun showsAnErrorWhenNeitherOpensOrThereIsNothingToClose() = runBlocking {
        pageOpens = false
        agent.cancelTask(intent("OPEN"), NoTools)
        agent.cancelTask(intent("CLOSE"), NoTools)
        assertEquals(listOf("test", "test"), errors)
        assertEquals(emptyList<String>(), NoTools.updates)
    }
}

class WhiteboardAgentTest {
    private val errors = mutableListOf<String>()
    private val host = object : AssistantHost {
        override fun render(item: MediaItem?, effect: DialogEffect?) {}
        override suspend fun showResource(resId: Int) {}
        override suspend fun speakResource(resId: Int, toolGroup: ToolGroup) {}
        override suspend fun showError(message: String) { errors += message }
    }
    private val pens = mutableListOf<String>()
    private val board = object : plotter.Plotter by plotter.StubPlotter() {
        override fun changePenColor(index: Int, colorValue: String) = pens.add("$index=$colorValue")
    }

    @Before
    fun clear() = NoTools.updates.clear()

    @Test
    fun setsAllFourPensAndReportsANewPageTheBoardCannotOpen() = runBlocking {
        val agent = NewlineWhiteboardAgent(board, host)
        agent.cancelTask(intent("CHANGE_COLOR", """{"color":"#FF0000"}"""), NoTools)
        assertEquals((0..3).map { "$it=#FF0000" }, pens)
        assertEquals(listOf(""), NoTools.updates)
        agent.cancelTask(intent("NEW_PAGE"), NoTools)
        assertEquals(listOf("test"), errors)
    }
}
