/*
 * Records the remote connection flag, then lets TimedErrorEvent add an error item on disconnect or
 * remove the items under its key on reconnect.
 */
package app.avatar

import java.util.UUID
import org.nortador.nemo.R

internal data class RCUConnectionChanged(val isConnected: Boolean, val message: String = "") : TimedErrorEvent(
    key = "RCUErrorRequest",
    id = UUID.randomUUID().toString(),
    timeoutMillis = 15000,
    shouldAdd = !isConnected,
    text = "",
    messageRes = R.string.nortador_rcu_connection_error,
) {

    /**
     * The flag is copied in first, so it sticks even when the base transform returns its input
     * unchanged.
     */
    override fun transform(state: AvatarStateData) = super.transform(
        state.copy(
            isRcuConnected = isConnected
        )
    )
}
