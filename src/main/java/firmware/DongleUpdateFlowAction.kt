package firmware

import app.viewmodel.IndexedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal class DongleUpdateFlowAction(
    private val updater: DeviceManager,
    private val block: suspend () -> Unit,
) {
    suspend operator fun invoke() {
        // collect() suspends the caller until the flow completes, logging and running block for
        // every emitted value.
        IndexedFlow(FirmwareStates.internalState, 10)
            .onEach { updater.logger.debug("Dongle firmware update finished"); block() }
            .collect()
    }
}
