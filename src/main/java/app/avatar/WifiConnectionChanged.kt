/*
 * Records the Wi-Fi connection flag, then lets TimedErrorEvent add an error item with a 10000
 * timeout on disconnect, or remove the items under its key on reconnect.
 */
package app.avatar

import java.util.UUID
import org.nortador.nemo.R

internal data class WifiConnectionChanged(val isConnected: Boolean, val message: String = "") : TimedErrorEvent(
    key = "WifiErrorRequest",
    id = UUID.randomUUID().toString(),
    timeoutMillis = 10000,
    messageRes = R.string.nortador_connection_error,
    shouldAdd = !isConnected,
    text = ""
) {
    /**
     * The flag is copied in first, so it is kept even when the base transform returns its input
     * unchanged.
     */
    override fun transform(state: AvatarStateData) = super.transform(
        state.copy(
            isWifiConnected = isConnected
        )
    )
}
