package ui.overlay

import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class WindowHostTest {
    @After
    fun stop() = stopKoin()

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry.createUnsafe(this) }
    private var released = 0
    private var attachedCount = 0
    private val host = object : WindowHost(context, owner.lifecycle, ViewModelStore()) {
        init { lifecycle.addObserver(lifecycleObserver) }
        override fun onAttach() { attachedCount++ }
        override fun onRelease() { released++ }
    }
    private val wm = context.getSystemService(WindowManager::class.java)

    @Test
    fun addsUpdatesAndRemovesOverlays() {
        owner.lifecycle.currentState = Lifecycle.State.RESUMED
        assertTrue(host.attached)
        val view = View(context)
        host.addOverlay(view, WindowManager.LayoutParams(10, 10, 2038, 0, -2))
        assertEquals(listOf(view), Shadow.extract<ShadowWindowManagerImpl>(wm).views)
        // Not attached to a real window here, so the update is skipped.
        host.updateOverlay(view, WindowManager.LayoutParams(20, 20, 2038, 0, -2))
        assertEquals(10, view.layoutParams.width)
        host.dispose()
        assertTrue(Shadow.extract<ShadowWindowManagerImpl>(wm).views.isEmpty())
    }

    @Test
    fun attachesOnceOnResumeAndReleasesOnDestroy() {
        owner.lifecycle.currentState = Lifecycle.State.RESUMED
        owner.lifecycle.currentState = Lifecycle.State.STARTED
        owner.lifecycle.currentState = Lifecycle.State.RESUMED
        assertEquals(1, attachedCount)
        assertEquals(0, released)
        owner.lifecycle.currentState = Lifecycle.State.DESTROYED
        assertEquals(1, released)
    }
}
