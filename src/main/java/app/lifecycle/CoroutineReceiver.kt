package app.lifecycle

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.flow4.runResultFinishing
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import usb.store.UsbPermissionAction
import usb.store.UsbPermissionManager
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Envoltura unificada de BroadcastReceiver.
 * Según el tipo, procesa el intent en una corrutina mientras el broadcast sigue pendiente.
 */
class CoroutineReceiver(
    val owner: Any,
    private val kind: Int
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            DEFAULT -> {
                throw NullPointerException()
            }
            else -> {
                // Every non-default kind needs owner to be a UsbPermissionManager, or the cast
                // throws.
                val action = UsbPermissionAction(this, intent, owner as UsbPermissionManager)
                // Mantiene vivo el broadcast hasta que termine la corrutina.
                val result = goAsync()
                // goAsync must be called before onReceive returns. The pending result goes to the
                // coroutine, which outlives this call.
                GlobalScope.launch(EmptyCoroutineContext) { runResultFinishing({ action(this) }, result) }
            }
        }
    }

    companion object {
        /** Tipo por defecto. */
        const val DEFAULT = 0
    }
}
