package app.keyevent2

import brideren.DeviceInfo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import welronor.WindowAgentFlows
import w4.TransformLatestLambda

// Watches display source changes and reacts to the latest one.
class DisplayObserver(
    private val deviceInfo: DeviceInfo,
    private val deps: SyncController,
    private val flows: WindowAgentFlows,
) {

    suspend fun observe() {
        val deps = deps
        HdmiFlow(deviceInfo.displays, deps, 0)
            .distinctUntilChanged()
            .onEach(HdmiSelectedCollector(deps, null))
            .transformLatest(TransformLatestLambda(null, flows, deps, 5))
            .collectLatest(HdmiSelectedAndFocusedCollector(deps, null))
    }
}
