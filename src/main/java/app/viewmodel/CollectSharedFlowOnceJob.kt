package app.viewmodel

private suspend fun collectSharedFlowOnceJob(viewModel: AppViewModel) {
    // Collects every emission, not just one, until the flow ends or is cancelled.
    viewModel.avatarStateFlow.collect(CollectAction(viewModel, 2))
}
