package app.viewmodel

/**
 * Collects overlay help mode events and forwards them to [CollectAction].
 */
internal class EventCollectJob(private val viewModel: OverlayViewModel) {
    /**
     * Uses caseId 13, so only OpenState events switch the UI to the help screen. All other events
     * are ignored.
     */
    suspend fun run() {
        viewModel.updateOverlayHelpModeUseCase.flow.collect(
            CollectAction(viewModel, caseId = 13),
        )
    }
}
