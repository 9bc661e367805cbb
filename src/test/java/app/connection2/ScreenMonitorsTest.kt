package app.connection2

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Rect
import androidx.test.core.app.ApplicationProvider
import app.window.WindowInfo
import app.window.WindowType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import launcher.LauncherPackageResolver
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import welronor.WindowAgentFlows

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenMonitorsTest {
    private fun window(pkg: String, title: String, type: WindowType = WindowType.Activity, fullScreen: Boolean = true) =
        WindowInfo("1", type, pkg, title, Rect(), false, fullScreen)

    private suspend fun StateFlow<*>.becomes(value: Boolean) = withTimeout(5_000) { first { it == value } }

    @Test
    fun fullScreenIsAnActivityOutsideHomeAndForbiddenIsTheVendorsUserController() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(context.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "home"; name = "Home" } },
        )
        val windows = MutableStateFlow(listOf(window("app", "App")))
        val scope = CoroutineScope(Dispatchers.Default)
        val flows = WindowAgentFlows(windows, emptyFlow<Any>(), scope)
        val fullScreen = FullScreenMonitor(LauncherPackageResolver(context), flows, scope).fullScreen
        val forbidden = ForbiddenScreenMonitor(DisabledFeature(), flows, scope).forbidden
        fullScreen.becomes(true)
        windows.value = listOf(window("home", "Home"), window("app", "App", fullScreen = false), window("app", "Bar", WindowType.Other))
        fullScreen.becomes(false)
        windows.value = listOf(window("com.hht.zlauncher", "com.hht.zlauncher/com.hht.zlauncher.activity.UserControllerActivity"))
        forbidden.becomes(true)
        scope.cancel()
    }
}
