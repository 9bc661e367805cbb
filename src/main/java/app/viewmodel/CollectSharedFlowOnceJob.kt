/*
 * Collects the overlay view model's avatarStateFlow into a CollectAction built with 2.
 */
package app.viewmodel

internal suspend fun collectSharedFlowOnceJob(viewModel: OverlayViewModel) {
    viewModel.avatarStateFlow.collect(CollectAction(viewModel, 2))
}
