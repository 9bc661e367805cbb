package backgrounds

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Rect
import androidx.test.core.app.ApplicationProvider
import app.launcher.KnownLaunchers
import app.window.WindowInfo
import app.window.WindowType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.nortador.nemo.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welronor.WindowAgentFlows

@RunWith(RobolectricTestRunner::class)
class BackgroundStateHolderTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun followsTheTopWindowOfAnotherApp() = runBlocking {
        shadowOf(ApplicationProvider.getApplicationContext<Application>().packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "home.app"; name = "Home" } }
        )
        val windows = MutableStateFlow<List<WindowInfo>>(emptyList())
        val koin = GlobalContext.get()
        val scope = koin.get<CoroutineScope>()
        @Suppress("UNCHECKED_CAST")
        val state = BackgroundStateHolder(WindowAgentFlows(windows, emptyFlow<Any>(), scope), koin.get(), scope).state as StateFlow<BackgroundList>
        fun window(pkg: String) = WindowInfo(pkg, WindowType.Activity, pkg, pkg, Rect(), false, false)

        windows.value = listOf(window("com.android.systemui"), window(KnownLaunchers.WHITEBOARD.packageName), window("x.app"))
        withTimeout(5000) { state.first { it.backgrounds.first().resId == R.drawable.de_3_1 } }
        windows.value = listOf(window("org.nortador.nemo"))
        assertEquals(R.drawable.de_0_2, withTimeout(5000) { state.first { it.backgrounds.first().resId != R.drawable.de_3_1 } }.backgrounds.first().resId)
    }
}
