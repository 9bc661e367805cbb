/*
 * Passes each OTA update state to the owner's onOtaUpdateState handler, in arrival order.
 */
package app.viewmodel

internal suspend fun observeStateQueueContinuation(owner: OverlayViewModel) {
    owner.otaUpdatesObserver.states.collect { state ->
        owner.onOtaUpdateState(state)
    }
}
