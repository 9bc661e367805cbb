package org.nortador.nemo.rcu

import usb.store.UsbPermissionManager

interface UsbDevicesConnectivityStatusListener {
    val mediaTransferPermission: UsbPermissionManager
}
