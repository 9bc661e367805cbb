/*
 * Delegates to runUpdate on the overlay view model's OTA launch use case.
 */
package app.viewmodel

internal suspend fun awaitRunnableJob(viewModel: OverlayViewModel) {
    viewModel.launchOtaUpdateUseCase.runUpdate()
}
