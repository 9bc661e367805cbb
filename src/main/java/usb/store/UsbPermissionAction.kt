/*
 * Handles the broadcast that answers a USB permission request and turns it into a Boolean emitted
 * on UsbPermissionManager's permission flow. Intents with any other action are ignored. For a
 * matching intent, its details are logged before the decision is made.
 */
package usb.store

import android.content.Intent
import android.hardware.usb.UsbManager.EXTRA_PERMISSION_GRANTED
import app.lifecycle.CoroutineReceiver
import kotlinx.coroutines.CoroutineScope
import usb.store.UsbPermissionManager.Companion.RCU_PERMISSION_ACTION

class UsbPermissionAction(
    private val owner: CoroutineReceiver,
    private val intent: Intent,
    private val handler: UsbPermissionManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val action = intent.action
        if (RCU_PERMISSION_ACTION == action) {
            // The receiver's owner must be a UsbPermissionManager, as registered in that class's
            // init block; any other owner makes this cast throw.
            val manager = owner.owner as UsbPermissionManager
            manager.logger.error("Intent action = " + intent.action)
            manager.logger.error("Intent extras = " + intent.extras)
            manager.logger.error("Intent data = " + intent.data)
            manager.logger.error("Intent scheme = " + intent.scheme)
            manager.logger.error("Intent type = " + intent.type)
            manager.logger.error("Intent extra is permissions granted = " + intent.getBooleanExtra(EXTRA_PERMISSION_GRANTED, false))
            manager.logger.error("Intent flags = " + intent.flags)

            // A missing EXTRA_PERMISSION_GRANTED counts as false, so such intents fall through to
            // the RCU check below.
            if (intent.getBooleanExtra(EXTRA_PERMISSION_GRANTED, false)) {
                manager.emitPermission(true)
            } else {
                // Attempt to determine if RCU was detected
                runCatching {
                    // Even without a granted extra, a found RCU connection whose USB serial number
                    // can be read is treated as granted. No connection, a null serial or any
                    // exception emits false.
                    val rcu = handler.deviceProvider.findRcuConnection()

                    rcu?.usbDevice?.serialNumber
                }.onSuccess { serialNumber ->
                    if (serialNumber != null) {
                        manager.emitPermission(true)
                    } else {
                        manager.logger.warn("USB permission denied")
                        manager.emitPermission(false)
                    }
                }.onFailure {
                    manager.logger.warn("USB permission denied")
                    manager.emitPermission(false)
                }
            }
        }
    }
}
