/*
 * Runs the callback each time the shared internal firmware state emits the finished-dongle marker,
 * logging first; invoke suspends while that flow is collected.
 */
package firmware

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal class DongleUpdateFlowAction(
    private val updater: DeviceManager,
    private val block: suspend () -> Unit,
) {
    suspend operator fun invoke() {
        FirmwareStates.internalState.filter { it == InternalFinishedDongleState.instance }
            .onEach { updater.logger.debug("Dongle firmware update finished"); block() }
            .collect()
    }
}
