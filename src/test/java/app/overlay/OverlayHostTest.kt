package app.overlay

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.model.ScreenType
import app.overlay.ui.AvatarOverlayController
import app.reminder.EventStream
import app.reminder.ReminderRequest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.nortador.nemo.R
import org.robolectric.RobolectricTestRunner

/** The overlay host made at the app's start, once an activity of the app resumes. */
@RunWith(RobolectricTestRunner::class)
class OverlayHostTest {
    private val process get() = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry

    @After
    fun stop() {
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        stopKoin()
    }

    /** An activity of the app resumes: what the process lifecycle reports on a device (androidx.startup's
     * provider attaches it there; Robolectric does not run providers). */
    private fun resumedHost(): AvatarOverlayController {
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        return GlobalContext.get().get()
    }

    @Test
    fun hostAddsItsWindowsWhenTheAppResumes() {
        assertEquals(5, resumedHost().attachedViews.size)
    }

    @Test
    fun aReminderFromTheCloudShowsOnTheAvatar() {
        val host = resumedHost()
        runBlocking { GlobalContext.get().get<EventStream>().events.emit(ReminderRequest("Class starts at 9", "r1", null)) }
        assertEquals("Class starts at 9", host.avatarBinding.root.requireViewById<TextView>(R.id.message_text).text.toString())
    }

    @Test
    fun theProfileButtonOpensAndClosesTheProfilePage() {
        val host = resumedHost()
        val profile = host.panelBinding.root.requireViewById<View>(R.id.mfbtn_profile)
        profile.performClick()
        assertEquals(ScreenType.PROFILE, host.viewModel.uiState.value.panelPage)
        profile.performClick()
        assertEquals(ScreenType.NORMAL, host.viewModel.uiState.value.panelPage)
    }

    @Test
    fun aTouchOutsideThePanelReachesItsTouchWindowAndClosesIt() {
        val host = resumedHost()
        host.viewModel.uiState.update { it.withPanelVisible(true) }
        val panelTouchWindow = host.attachedViews.keys.last()
        panelTouchWindow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 5000f, 5000f, 0))
        assertFalse(host.viewModel.uiState.value.isPanelVisible)
    }
}
