package app.window

import android.app.ActivityManager
import android.app.WindowConfiguration
import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import org.slf4j.LoggerFactory

/**
 * The windows on screen, for WindowAgentFlows: the system's visible tasks, read once a second through
 * [PollingProducer]. Each is an activity window titled by its top activity's component name, focused
 * while its task has focus, full screen while the task runs in full-screen mode.
 */
class WindowInfoProvider(context: Context) {
    private val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    @Suppress("UNCHECKED_CAST")
    val windows: Flow<List<WindowInfo>> = channelFlow<Any?> {
        with(PollingProducer(::read, LoggerFactory.getLogger(WindowInfoProvider::class.java), 1000)) { poll() }
    }.map { it as List<WindowInfo> }.distinctUntilChanged()

    @Suppress("DEPRECATION")
    private fun read(): List<WindowInfo> = activityManager.getRunningTasks(Int.MAX_VALUE).filter { it.isVisible() }.mapNotNull { task ->
        val top = task.topActivity ?: return@mapNotNull null
        val window = task.configuration.windowConfiguration
        WindowInfo(
            task.taskId.toString(),
            WindowType.Activity,
            top.packageName,
            top.flattenToString(),
            window.bounds,
            task.isFocused,
            window.windowingMode == WindowConfiguration.WINDOWING_MODE_FULLSCREEN,
        )
    }
}
