package welronor

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import androidx.test.core.app.ApplicationProvider
import app.connection2.FullScreenMonitor
import app.connection2.FullScreenStateSource
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WindowListTest {
    @After fun stop() = stopKoin()

    private suspend fun StateFlow<*>.becomes(value: Boolean) = withTimeout(5_000) { first { it == value } }

    @Test
    fun anActivityOnScreenMakesTheAppsFullScreenMonitorTrueUntilItStops(): Unit = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(context.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "home"; name = "Home" } },
        )
        val fullScreen = (GlobalContext.get().get<FullScreenStateSource>() as FullScreenMonitor).fullScreen
        fullScreen.becomes(false)
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        fullScreen.becomes(true)
        activity.pause().stop()
        fullScreen.becomes(false)
    }
}
