package app.overlay.notice

import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.auth.ModeBox
import app.overlay.OverlayManager
import clipboard.Clipboard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class IncompatibleDeviceNoticeTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry.createUnsafe(this) }
    private val shown get() = Shadow.extract<ShadowWindowManagerImpl>(context.getSystemService(WindowManager::class.java)).views
    private lateinit var manager: OverlayManager

    @Before
    fun start() {
        loadKoinModules(module { single { Clipboard(ModeBox(null)) } })
        manager = GlobalContext.get().get { parametersOf(owner.lifecycle) }
        owner.lifecycle.currentState = Lifecycle.State.RESUMED
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun showsTheNoticeFor20SecondsThenRemovesIt() {
        assertEquals(listOf(manager.overlayBinding.value.root), shown)
        ShadowLooper.idleMainLooper(19_999, TimeUnit.MILLISECONDS)
        assertEquals(1, shown.size)
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        assertEquals(0, shown.size)
    }

    @Test
    fun showsItAgainOnlyAfterTwoDaysInTheForeground() {
        ShadowLooper.idleMainLooper(20 + TimeUnit.DAYS.toSeconds(2) - 1, TimeUnit.SECONDS)
        assertEquals(0, shown.size)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(listOf(manager.overlayBinding.value.root), shown)
    }
}
