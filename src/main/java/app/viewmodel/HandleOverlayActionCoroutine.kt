/*
 * Dispatches one remote key received by the overlay. The overlay key reports a button press to the
 * avatar and flips panel visibility, and the back key closes an open panel or otherwise reports a
 * back press. Any other key is only logged at debug level.
 */
package app.viewmodel

import app.avatar.BackButtonPressed
import app.avatar.RCUButtonPressed
import app.usb.rcu.BackAction
import app.usb.rcu.OverlayAction
import app.usb.rcu.RemoteKey
import kotlinx.coroutines.flow.update

class HandleOverlayActionCoroutine(
    private val action: RemoteKey,
    private val viewModel: OverlayViewModel
) {
    suspend operator fun invoke() {
        when (action) {
            is OverlayAction -> {
                viewModel.onAvatarEvent(RCUButtonPressed)
                // Toggle the panel atomically
                viewModel.uiState.update { it.withPanelVisible(!it.isPanelVisible) }
            }

            is BackAction -> {
                // Back with the panel open resets the UI state instead of calling onAvatarEvent,
                // so the avatar only sees back presses made while the panel is closed.
                if (viewModel.uiState.value.isPanelVisible) {
                    viewModel.resetUiState()
                } else {
                    viewModel.onAvatarEvent(BackButtonPressed)

                }
            }

            else -> OverlayViewModel.log.debug("'{}' not handled by the Overlay", action)

        }


    }
}
