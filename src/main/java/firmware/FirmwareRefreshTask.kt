package firmware

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** Refreshes the remote's state each time the dongle or the RCU finishes its update. */
internal suspend fun firmwareRefreshTask(controller: DeviceManager, refresh: suspend () -> Unit) = coroutineScope {
    launch { DongleUpdateFlowAction(controller, refresh)() }
    RcuUpdateFlowAction(controller, refresh)()
}
