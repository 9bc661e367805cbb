package app.overlay

import app.auth.session.PendingDeviceAuth
import app.avatar.AvatarState
import app.avatar.AvatarStateData
import app.avatar.RCUConnectionChanged
import backgrounds.BackgroundResource
import app.environment.DevelopmentEnvironment
import app.environment.Environment2
import app.events3.TeacherAuthManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import loginserver.LoginServer
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.model.ScreenType
import app.viewmodel.runMainUntil
import app.reminder.EventStream
import app.reminder.ReminderRequest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.nortador.nemo.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import android.view.WindowManager
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** The overlay host, the incompatible-device notice and the chat bot, made on the service the app's start starts. */
@RunWith(RobolectricTestRunner::class)
class OverlayHostTest {
    private val process get() = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry

    @After
    fun stop() = stopKoin()

    @Test
    fun theOverlayWindowsStayWhileOtherAppsAreInFront() {
        val host = startedOverlay()
        // The boot activities resume and close (androidx.startup's provider reports them on a device; Robolectric
        // runs no providers).
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        val shown = Shadow.extract<ShadowWindowManagerImpl>(host.windowManager).views
        assertEquals(5, host.attachedViews.keys.count { it in shown })
        val others = shown.filter { it !in host.attachedViews }.associateBy { (it.layoutParams as WindowManager.LayoutParams).title.toString() }
        assertEquals(setOf("Newline Incompatible Device Message", "Chat bot view"), others.keys)
        assertEquals("Incompatible device", others.getValue("Newline Incompatible Device Message").requireViewById<TextView>(R.id.tv_nortador_transcript).text.toString())
    }

    @Test
    fun aReminderFromTheCloudShowsOnTheAvatar() {
        val host = startedOverlay()
        // No remote is attached here: its error holds the avatar until the remote reports connected.
        host.viewModel.onAvatarEvent(RCUConnectionChanged(true))
        runBlocking { GlobalContext.get().get<EventStream>().events.emit(ReminderRequest("Class starts at 9", "r1", null)) }
        assertEquals("Class starts at 9", host.avatarBinding.root.requireViewById<TextView>(R.id.message_text).text.toString())
    }

    @Test
    fun theProfileButtonOpensAndClosesTheProfilePage() {
        val host = startedOverlay()
        val profile = host.panelBinding.root.requireViewById<View>(R.id.mfbtn_profile)
        profile.performClick()
        assertEquals(ScreenType.PROFILE, host.viewModel.uiState.value.panelPage)
        assertEquals(View.VISIBLE, host.panelBinding.root.requireViewById<View>(R.id.nortador_profile_view).visibility)
        profile.performClick()
        assertEquals(ScreenType.NORMAL, host.viewModel.uiState.value.panelPage)
    }

    @Test
    fun aTouchOutsideThePanelReachesItsTouchWindowAndClosesIt() {
        val host = startedOverlay()
        host.viewModel.uiState.update { it.withPanelVisible(true) }
        val panelTouchWindow = host.attachedViews.keys.last()
        panelTouchWindow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 5000f, 5000f, 0))
        assertFalse(host.viewModel.uiState.value.isPanelVisible)
    }

    @Test
    fun theProfilesLoginStartsTheTeacherSignInAndGetsItsLink() {
        val server = LoginServer()
        // The environment setting names the login URL: here the login stand-in on this machine.
        loadKoinModules(module {
            single<Environment2> { object : Environment2 by DevelopmentEnvironment.INSTANCE { override fun getLoginUrl() = server.url } }
        })
        val host = startedOverlay()
        val seen = CopyOnWriteArrayList<Any?>()
        val watch = CoroutineScope(Dispatchers.Unconfined).launch { GlobalContext.get().get<TeacherAuthManager>().stateFlow().collect { seen += it } }
        host.panelBinding.root.requireViewById<View>(R.id.tv_login).performClick()
        runMainUntil { seen.any { it is PendingDeviceAuth } }
        watch.cancel()
        server.close()
        // The start's guest sign-in may reach the same stand-in once the setting names it.
        assertTrue(server.requests.any { it["role"] == "teacher" })
        val pending = seen.filterIsInstance<PendingDeviceAuth>().first()
        assertEquals("${server.url}/activate?code=${pending.userCode}", pending.verificationUriComplete)
    }

    @Test
    fun whileTheAvatarIsVisibleThePanelShowsItsNextBackgroundEveryFiveSeconds() {
        val host = startedOverlay()
        val panel = host.panelBinding.root
        // The windows go, so nothing lays out while the clock runs; the overlay's collectors stay.
        host.attachedViews.keys.forEach(host.windowManager::removeViewImmediate)
        shadowOf(Looper.getMainLooper()).idle()
        host.viewModel.updateUiStateIfChanged("test", AvatarStateData(avatarState = AvatarState.AVATAR_VISIBLE))
        panel.setPanelBackgrounds(listOf(BackgroundResource(R.drawable.de_none), BackgroundResource(R.drawable.bg_nortador_avatar_bubble_normal)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(1, panel.currentBackgroundIndex)
    }
}
