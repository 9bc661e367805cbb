/*
 * Watches the screen state flow exposed by the view model's custom routines use case and mirrors
 * each state into the UI state's ward number and mechanics mode.
 */
package app.viewmodel

import app.connection2.ScreenStateProvider
import app.usb.rcu.RcuState

class CollectEventsCoroutine2(
    private val viewModel: OverlayViewModel
) {
    suspend operator fun invoke() {
        val state = viewModel.customRoutinesUseCase
        // The use case must be a ScreenStateProvider, or this cast throws before anything is
        // collected.
        val customRoutinesInfoFlow = (state as ScreenStateProvider).state
        customRoutinesInfoFlow.collect { info ->
            val wardNumber = if (info is RcuState.Found) {
                info.seatNumber
            } else {
                null
            }
            viewModel.updateUiStateIfChanged(
                actionName = "CollectEventsCoroutine2::invoke()",
                wardNumber = wardNumber,
                mechanicsMode = info is RcuState.Found
            )
        }
    }
}
