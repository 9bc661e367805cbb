/*
 * Collects the fullScreen flow of the FullScreenMonitor behind the use case into a CollectAction
 * built with 3.
 */
package app.viewmodel

import app.connection2.FullScreenMonitor

private suspend fun collectRepositoryFlowJob(viewModel: OverlayViewModel) {
    (viewModel.fullScreenStateUseCase as FullScreenMonitor).fullScreen.collect(
        CollectAction(
            viewModel,
            3
        )
    )
}
