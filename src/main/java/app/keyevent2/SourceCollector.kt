/*
 * Adapts upstream values to booleans for DisplayObserver, which builds a new instance per value,
 * with mode 0 for display sources and mode 1 for window lists. Mode 0 emits true unless the source
 * is HomeSource. Any other mode emits the focus flag of the first Activity window whose package
 * matches the resolved MTK_TV launcher package, or false if none matches.
 */
package app.keyevent2

import brideren.DisplaySource
import brideren.HomeSource
import app.launcher.KnownLaunchers
import kotlinx.coroutines.flow.FlowCollector
import launcher.LauncherPackageResolver
import app.window.WindowInfo
import app.window.WindowType

// Mode 0 emits whether the display source is not the home source; other modes emit whether the matching activity window is focused.
class SourceCollector(
    private val mode: Int,
    private val downstream: FlowCollector<Any?>,
    private val deps: SyncController,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // A value of any other type throws ClassCastException here.
                val source = value as DisplaySource
                deps.logger.debug("Display source changed: {}", source)
                downstream.emit(source !is HomeSource)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val windows = value as List<WindowInfo>
                val windowInfo = windows.firstOrNull { it.type == WindowType.Activity && it.packageId == (deps.clock as LauncherPackageResolver).resolveLauncherPackage(KnownLaunchers.MTK_TV) }
                val focused = windowInfo?.isFocused ?: false

                downstream.emit(focused)
            }
        }
    }


}
