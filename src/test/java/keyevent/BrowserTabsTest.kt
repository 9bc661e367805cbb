package keyevent

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import app.keyevent.KeyEventCallback
import app.launcher.KnownLaunchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The browser agent's tab controller as the start builds it (app.di2.DefinitionFactory 22). */
@RunWith(RobolectricTestRunner::class)
class BrowserTabsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun stop() = stopKoin()

    @Test
    fun aUrlOpensInTheInstalledBrowser() {
        val browser = KnownLaunchers.CHROME_LIST[1]
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = browser.packageName
            applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
        })
        GlobalContext.get().get<KeyEventCallback>().openUrl("http://localhost/page")
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ComponentName(browser.packageName, browser.className), started.component)
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("http://localhost/page", started.dataString)
    }
}
