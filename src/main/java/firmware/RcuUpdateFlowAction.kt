/*
 * Runs the callback each time the shared internal firmware state emits the finished-RCU marker,
 * logging first; invoke suspends while that flow is collected.
 */
package firmware

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal class RcuUpdateFlowAction(
    private val updater: DeviceManager,
    private val block: suspend () -> Unit,
) {
    suspend operator fun invoke() {
        FirmwareStates.internalState.filter { it == InternalFinishedRcuState.instance }
            .onEach { updater.logger.debug("RCU firmware update finished"); block() }
            .collect()
    }
}
