/*
 * Relays each overlay state event from the state source into the overlay state sink, suspending
 * while it collects.
 */
package app.viewmodel

internal suspend fun collectSharedFlowContinuation(owner: OverlayViewModel) {
    owner.overlayStateSource.events.collect { state ->
        owner.overlayStateSink.emit(state)
    }
}
