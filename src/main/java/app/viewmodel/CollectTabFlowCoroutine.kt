/*
 * Each time the primary clock ticker's flow emits, copies the current value of the view model's
 * internal StateStore into the UI state.
 */
package app.viewmodel

import app.avatar.StateStore
import app.clock.ClockTicker

class CollectTabFlowCoroutine(
    private val viewModel: OverlayViewModel
) {
    suspend operator fun invoke() {
        val getTickerFlow = viewModel.primaryClockTicker
        val tabFlow = (getTickerFlow as ClockTicker).flow
        // The emitted value is ignored; the emission only marks when the store's state.value is
        // read again.
        tabFlow.collect {
            viewModel.updateUiStateIfChanged(
                actionName = "StateActionUseCase::Switch2Solo()",
                internalState = (viewModel.internalState as StateStore).state.value
            )
        }

    }

}
