package welronor

import android.app.ActivityManager
import android.app.Application
import android.app.WindowConfiguration
import android.content.ComponentName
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WindowListTest {
    @After fun stop() = stopKoin()

    private suspend fun StateFlow<*>.becomes(value: Boolean) = withTimeout(5_000) { first { it == value } }

    private fun task(pkg: String, fullScreen: Boolean = true) = ActivityManager.RunningTaskInfo().apply {
        topActivity = ComponentName(pkg, "$pkg.Main"); isVisible = true; isFocused = true
        if (fullScreen) configuration.windowConfiguration.windowingMode = WindowConfiguration.WINDOWING_MODE_FULLSCREEN
    }

    @Test
    fun aFullScreenTaskOutsideHomeMakesTheFullScreenMonitorTrue(): Unit = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(context.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "home"; name = "Home" } },
        )
        val tasks = shadowOf(context.getSystemService(ActivityManager::class.java))
        val fullScreen = (GlobalContext.get().get<FullScreenStateSource>() as FullScreenMonitor).fullScreen
        tasks.setTasks(listOf(task("com.example.player")))
        fullScreen.becomes(true)
        tasks.setTasks(listOf(task("home"), task("com.example.player", fullScreen = false)))
        fullScreen.becomes(false)
    }
}
