package app.connection2

import android.graphics.Rect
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import welronor.WindowAgentFlows

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScreenMonitorsTest {
    private fun window(pkg: String, title: String) = WindowInfo("1", WindowType.Activity, pkg, title, Rect(), false, true)

    private suspend fun StateFlow<*>.becomes(value: Boolean) = withTimeout(5_000) { first { it == value } }

    @Test
    fun forbiddenIsTheVendorsUserController() = runBlocking {
        val windows = MutableStateFlow(listOf(window("app", "App")))
        val scope = CoroutineScope(Dispatchers.Default)
        val forbidden = ForbiddenScreenMonitor(DisabledFeature(), WindowAgentFlows(windows, emptyFlow<Any>(), scope), scope).forbidden
        windows.value = listOf(window("com.hht.zlauncher", "com.hht.zlauncher/com.hht.zlauncher.activity.UserControllerActivity"))
        forbidden.becomes(true)
        scope.cancel()
    }
}
