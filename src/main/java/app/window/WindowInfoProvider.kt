package app.window

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The windows on screen, for WindowAgentFlows. No class in the tree reads the system's window list, so
 * this lists the app's own activity windows: one per started activity, titled by its component name,
 * focused while resumed, full screen while its window covers the whole display.
 */
class WindowInfoProvider(context: Context) {
    private val started = LinkedHashMap<Activity, Boolean>()
    private val state = MutableStateFlow<List<WindowInfo>>(emptyList())
    val windows: StateFlow<List<WindowInfo>> = state.asStateFlow()

    init {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) = update(activity, false)
            override fun onActivityResumed(activity: Activity) = update(activity, true)
            override fun onActivityPaused(activity: Activity) = update(activity, false)
            override fun onActivityStopped(activity: Activity) = update(activity, null)
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    @Synchronized
    private fun update(activity: Activity, focused: Boolean?) {
        if (focused == null) started.remove(activity) else started[activity] = focused
        state.value = started.map { (it, isFocused) ->
            val frame = it.windowManager.currentWindowMetrics.bounds
            WindowInfo(
                Integer.toHexString(System.identityHashCode(it)),
                WindowType.Activity,
                it.packageName,
                it.componentName.flattenToString(),
                frame,
                isFocused,
                frame == it.windowManager.maximumWindowMetrics.bounds,
            )
        }
    }
}
