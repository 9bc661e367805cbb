package backgrounds

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Rect
import androidx.test.core.app.ApplicationProvider
import app.window.WindowInfo
import app.window.WindowType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import launcher.LauncherPackageResolver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackgroundSourceTest {
    @After
    fun stop() = stopKoin()

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val source = BackgroundSource(LauncherPackageResolver(context))

    @Test
    fun dropsOwnSystemAndHomeWindows() = runBlocking {
        shadowOf(context.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "home.app"; name = "Home" } }
        )
        fun window(pkg: String) = WindowInfo(pkg, WindowType.Activity, pkg, pkg, Rect(), false, false)
        val out = mutableListOf<Any?>()
        val sink = FlowCollector<Any?> { out += it }
        FilteringCollector(sink, source, 0).emit(listOf("org.nortador.nemo", "com.android.systemui", "home.app", "x.app").map(::window))
        assertEquals(listOf("x.app"), (out.single() as List<*>).map { (it as WindowInfo).packageId })
    }
}
