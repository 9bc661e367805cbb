/*
 * Forwards every state from observeUiState into the streamed UI state sink, suspending while it
 * collects.
 */
package app.viewmodel

internal suspend fun collectDerivedFlowContinuation(owner: OverlayViewModel) {
    owner.observeUiState().collect { state ->
        owner.streamedUiStateSink.emit(state)
    }
}
