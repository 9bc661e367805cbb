/*
 * Collects labels formatted with the pattern " a", including its leading space, from the view
 * model's clock manager and stores each as the UI state's timeLabel.
 */
package app.viewmodel

import app.clock.TimeFormatter

class CollectLabelCoroutine(
    private val viewModel: OverlayViewModel
) {
    suspend operator fun invoke() {
        val formatter = viewModel.clockManager
        val timeFormat = formatter.format(" a")
        timeFormat.collect { label ->
            viewModel.updateUiStateIfChanged(
                actionName = "CollectLabelCoroutine()",
                timeLabel = label
            )
        }

    }

}
