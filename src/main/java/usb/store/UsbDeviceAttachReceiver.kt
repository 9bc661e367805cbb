package usb.store

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import androidx.core.content.ContextCompat
import app.flow4.runResultFinishing
import app.usb.rcu.UsbStatusCollector
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.nortador.nemo.rcu.UsbDevicesConnectivityStatusListener

/**
 * Each time a USB device is attached or detached, looks for the dongle again and asks for its USB
 * permission through [UsbStatusCollector]; the answer comes back to the receiver that
 * [UsbPermissionManager] registers for its RCU_PERMISSION_ACTION.
 */
class UsbDeviceAttachReceiver(override val mediaTransferPermission: UsbPermissionManager) :
    BroadcastReceiver(), UsbDevicesConnectivityStatusListener {

    fun register(context: Context) {
        val filter = IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED).apply { addAction(UsbManager.ACTION_USB_DEVICE_DETACHED) }
        ContextCompat.registerReceiver(context, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    override fun onReceive(context: Context, intent: Intent) {
        val monitor = mediaTransferPermission.deviceProvider
        monitor.getState().value = monitor.findRcuConnection()
        val result = goAsync()
        GlobalScope.launch { runResultFinishing({ UsbStatusCollector(this@UsbDeviceAttachReceiver).collect() }, result) }
    }
}
