package app.overlay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.overlay.ui.AvatarOverlayController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The overlay host made at the app's start adds its five windows once an activity of the app resumes. */
@RunWith(RobolectricTestRunner::class)
class OverlayHostTest {
    private val process get() = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry

    @After
    fun stop() {
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        stopKoin()
    }

    @Test
    fun hostAddsItsWindowsWhenTheAppResumes() {
        // An activity of the app resumes: what the process lifecycle reports on a device (androidx.startup's
        // provider attaches it there; Robolectric does not run providers).
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        val host = GlobalContext.get().get<AvatarOverlayController>()
        assertEquals(5, host.attachedViews.size)
    }
}
