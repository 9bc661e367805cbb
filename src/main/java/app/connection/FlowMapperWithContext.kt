package app.connection

import app.connection2.ConnectingState as Connecting
import app.connection2.ConnectivityMonitor
import app.connection2.Online
import app.window.WindowInfo
import app.window.WindowType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import launcher.LauncherPackageResolver
import network2.NetworkState

/**
 * The overlay monitors' mappings of the network state and of the window list, selected by kind; each
 * is the collector case of SwitchingFlowCollector three above it (13 -> 16, 14 -> 17, 15 -> 18),
 * which stays out of the build with the rest of that hub.
 */
class FlowMapperWithContext(
    private val upstream: Flow<*>,
    private val context: Any?,
    private val kind: Int,
) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect { value ->
        when (kind) {
            // Client connectivity overrides the connection state; a lost network or a client neither
            // connected nor connecting defers to the monitor's current transports.
            13 -> collector.emit(
                if (value is NetworkState) {
                    if (value.hasClientConnectivity) Online
                    else when (value.connectionState) {
                        is ConnectedState -> Online
                        is ConnectingState -> Connecting.INSTANCE
                        else -> ConnectivityMonitor.currentState(context as ConnectivityMonitor)
                    }
                } else {
                    ConnectivityMonitor.currentState(context as ConnectivityMonitor)
                },
            )
            // True when any window's title is the vendor launcher's user-controller activity.
            14 -> collector.emit((value as List<WindowInfo>).any { it.title in FORBIDDEN_WINDOWS })
            // True when any activity window outside the home package is full screen.
            // The home package is looked up per window, as the hub's case does, so an empty list never asks.
            else -> collector.emit((value as List<WindowInfo>).any {
                it.packageId != (context as LauncherPackageResolver).getHomePackageName() && it.type == WindowType.Activity && it.isFullScreen
            })
        }
    }

    companion object {
        private val FORBIDDEN_WINDOWS = setOf("com.hht.zlauncher/com.hht.zlauncher.activity.UserControllerActivity")

        /** ConnectivityMonitor's combination: the state it sets itself, while set, over the mapped one. */
        @JvmStatic
        fun preferSet(mapped: Flow<*>, set: Flow<*>): Flow<Any?> = combine(mapped, set) { state, override -> override ?: state }
    }
}
