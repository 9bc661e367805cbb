package brideren

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.stub.DispatcherProvider
import app.wiring2.ContextHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.PrefsRepository
import standin.vendor.TvInputStandIn

@RunWith(RobolectricTestRunner::class)
class DisplaySourceManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = stopKoin()

    private fun manager(onScreen: Int): ProfileSource {
        TvInputStandIn.activeCode = onScreen
        TvInputStandIn.connected.apply { clear(); add(30) }
        val vendor = object : PrefsRepository { override fun isPackageAllowed(packageId: String) = false }
        return DisplaySourceManager(app, ContextHolder(app), vendor, LocaleSource(TvInputStandIn, object : DispatcherProvider {}), TvInputStandIn)
    }

    @Test
    fun refusesAMissingOrShownSourceAndOpensTheLauncherWhenHomeIsShown() {
        val onHdmi = manager(30)
        assertEquals(DisplaySourceResult.DoesNotExist, onHdmi.onSourceSelected(AvSource))
        assertEquals(DisplaySourceResult.AlreadyDisplayed, onHdmi.onSourceSelected(HdmiSource("2")))
        assertEquals(listOf(HdmiSource("2"), HomeSource), onHdmi.getAvailableSources())
        assertEquals(DisplaySourceResult.Switched, onHdmi.onSourceSelected(HomeSource))
        assertEquals(34, TvInputStandIn.activeCode)
        assertEquals(DisplaySourceResult.Switched, manager(34).onSourceSelected(HomeSource))
        assertTrue(shadowOf(app).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
    }
}
