package chat

import android.view.View
import app.agent.DesktopChatAgent
import app.connection2.ConnectionRefresher
import app.events2.ChatHandler
import app.overlay.startedOverlay
import app.session.CredentialsCleaner
import app.session.UserRole
import app.session.jwt
import app.viewmodel.runMainUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.nortador.nemo.R
import org.robolectric.RobolectricTestRunner

/** The teacher's logout (ConnectionRefresher) in the started app: the guest's session becomes current and the chat takes its token. */
@RunWith(RobolectricTestRunner::class)
class TeacherLogoutTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun teacherLogoutFallsBackToTheGuest() = runBlocking {
        val cleaner = GlobalContext.get().get<CredentialsCleaner>()
        val agent = GlobalContext.get().get<ChatHandler>() as DesktopChatAgent
        cleaner.saveSession(jwt("guest-1"), "id", "r1", UserRole.GUEST)
        cleaner.saveSession(jwt("teacher-1"), "id", "r2", UserRole.TEACHER)
        withTimeout(10_000) { cleaner.sessionStateFlow.first { it.sessionId == "teacher-1" } }

        ConnectionRefresher(cleaner, agent).refresh()

        assertEquals("guest-1", withTimeout(10_000) { cleaner.sessionStateFlow.first { it.type == UserRole.GUEST } }.sessionId)
        withTimeout(10_000) { agent.feedbackEnabled.first { it } }
        Unit
    }

    @Test
    fun theProfilesLogOutSignsTheTeacherOut() {
        val cleaner = GlobalContext.get().get<CredentialsCleaner>()
        runBlocking {
            cleaner.saveSession(jwt("guest-1"), "id", "r1", UserRole.GUEST)
            cleaner.saveSession(jwt("teacher-1"), "id", "r2", UserRole.TEACHER)
        }
        runMainUntil { cleaner.sessionStateFlow.value.sessionId == "teacher-1" }
        val host = startedOverlay()
        host.panelBinding.root.requireViewById<View>(R.id.tv_logout).performClick()
        runMainUntil { cleaner.sessionStateFlow.value.type == UserRole.GUEST }
        assertEquals("guest-1", cleaner.sessionStateFlow.value.sessionId)
    }
}
