/*
 * Collects date labels formatted with the pattern "E, MMM d" from the view model's clock manager
 * and stores each one as the UI state's dateLabel.
 */
package app.viewmodel

import app.clock.TimeFormatter

class CollectDateLabelCoroutine(
    private val viewModel: OverlayViewModel
) {
    suspend operator fun invoke() {
        val formatter = viewModel.clockManager
        val secondsFormat = formatter.format("E, MMM d")
        secondsFormat.collect { label ->
            viewModel.updateUiStateIfChanged(
                actionName = "CollectDateLabelCoroutine()",
                dateLabel = label
            )
        }

    }

}
