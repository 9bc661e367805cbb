package app.usb.rcu

import app.flow4.retryWithBackoffDefault
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlin.time.Duration.Companion.seconds
import usb.store.UsbPermissionManager

/**
 * The remote's side of the dongle: connected once the remote paired to the allowed dongle answers through it (its
 * battery command). The dongle found when its permission is granted (an answer comes after each attach or detach) is
 * asked, once per dongle, then every 3 seconds as the repository's readers retry until the remote answers; the
 * repository reads nothing while the link is down, so no ask runs beside its reads of the same endpoints.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class RcuLinkState(monitor: RcuDeviceMonitor, permissionManager: UsbPermissionManager, scope: CoroutineScope) : KeyCommand {
    private val connected = permissionManager.permissionEventsView.filter { it }.map { monitor.getState().value }
        .distinctUntilChangedBy { it?.usbDevice }.mapLatest { device ->
            device != null && retryWithBackoffDefault(Int.MAX_VALUE, 3.seconds, "UsbRcuLink") { device.transact("RCUBLcmd")!! }.isSuccess
        }.flowOn(Dispatchers.IO).stateIn(scope, SharingStarted.Eagerly, false)

    override fun getIsConnected(): StateFlow<Boolean> = connected
}
