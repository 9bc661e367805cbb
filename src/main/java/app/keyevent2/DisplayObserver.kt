package app.keyevent2

import brideren.DeviceInfo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.transformLatest
import welronor.WindowAgentFlows

// Watches display source changes and reacts to the latest one: keys count as ready for the touch API while a source other
// than home is shown and the TV input app's window has focus.
class DisplayObserver(
    private val deviceInfo: DeviceInfo,
    private val deps: SyncController,
    private val flows: WindowAgentFlows,
) {

    suspend fun observe() {
        val deps = deps
        deviceInfo.displays.transform<Any?, Any?> { SourceCollector(0, this, deps).emit(it) }
            .distinctUntilChanged()
            .onEach { deps.logger.debug("HDMI selected: {}", it) }
            .transformLatest { selected ->
                if (selected == true) emitAll(flows.windowsState.transform<Any?, Any?> { SourceCollector(1, this, deps).emit(it) })
                else emit(false)
            }
            .collectLatest { deps.ready = it == true }
    }
}
