/*
 * Adapts either a plain callback or an OverlayViewModel to FlowCollector, picked by kind. Kind 0
 * passes each value to the callback. Any other kind casts the value to PairingState and stores it
 * in the view model's UI state.
 */
package app.flow4

import app.avatar.RCUConnectionChanged
import app.connection2.PairingState
import app.viewmodel.OverlayViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class CollectorAdapter(private val fn: Any, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> (fn as (Any?) -> Unit).invoke(value)
            else -> {
                val state = value as PairingState
                val vm = fn as OverlayViewModel
                vm.uiState.update {
                    it.copy(rcuState = state)
                }
                // Runs after the state update, so the avatar event sees the new rcuState; only
                // Connected counts as connected.
                vm.onAvatarEvent(RCUConnectionChanged(state == PairingState.Connected))
            }
        }
    }
}
