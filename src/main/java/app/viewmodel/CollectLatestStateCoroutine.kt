/*
 * Calls the view model's stateTimer with the secondary ticker's label each time that ticker's flow
 * emits.
 */
package app.viewmodel

import app.clock.ClockTicker
import kotlinx.coroutines.flow.collectLatest

class CollectLatestStateCoroutine(
    private val viewModel: OverlayViewModel
) {
    suspend operator fun invoke() {
        val secondaryClockTicker = viewModel.secondaryClockTicker as ClockTicker
        val secondaryTabFlow = secondaryClockTicker.flow
        // If this block is still suspended when a new value arrives, collectLatest cancels it and
        // starts again with the newer emission.
        secondaryTabFlow.collectLatest {
            viewModel.stateTimer(secondaryClockTicker.label)
        }
    }
}
