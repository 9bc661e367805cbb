package app.viewmodel

private suspend fun awaitRunnableJob(viewModel: AppViewModel) {
    // Runs the update directly in this job's coroutine; nothing new is launched.
    viewModel.launchOtaUpdateUseCase.runUpdate()
}
