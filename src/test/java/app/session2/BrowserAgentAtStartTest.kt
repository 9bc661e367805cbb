package app.session2

import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import app.connection2.OpenUrlUseCase
import app.launcher.KnownLaunchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The started app's agent set (app.di2.DefinitionLambda3 0) serves the browser agent that pages open through. */
@RunWith(RobolectricTestRunner::class)
class BrowserAgentAtStartTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun stop() = stopKoin()

    @Test
    fun aPageOpensInTheBrowserThroughTheBrowserAgent() = runBlocking {
        val browser = KnownLaunchers.CHROME_LIST[0]
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = browser.packageName
            applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
        })
        assertTrue(GlobalContext.get().get<OpenUrlUseCase>().queryWithTimeout("http://localhost/pair"))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("http://localhost/pair", started.dataString)
    }
}
