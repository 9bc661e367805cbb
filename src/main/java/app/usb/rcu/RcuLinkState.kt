package app.usb.rcu

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import usb.store.UsbPermissionManager

/**
 * The remote's side of the dongle: connected while the remote paired to the allowed dongle answers through it (its
 * battery command), asked again each time the dongle is found or lost and each time its permission changes (a
 * repeated answer asks nothing, so no probe runs beside the repository's reads of the same endpoints).
 */
class RcuLinkState(monitor: RcuDeviceMonitor, permissionManager: UsbPermissionManager, scope: CoroutineScope) : KeyCommand {
    private val connected = combine(monitor.getState(), permissionManager.permissionEventsView.distinctUntilChanged()) { device, allowed ->
        allowed && device?.transact("RCUBLcmd") != null
    }.flowOn(Dispatchers.IO).stateIn(scope, SharingStarted.Eagerly, false)

    override fun getIsConnected(): StateFlow<Boolean> = connected
}
