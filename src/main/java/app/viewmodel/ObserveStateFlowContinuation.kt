/*
 * Forwards each listening value seen through collectState into the listening sink.
 */
package app.viewmodel

import app.flow.collectState

internal suspend fun observeStateFlowContinuation(owner: OverlayViewModel) {
    owner.isListening.collectState { listening ->
        owner.listeningSink.emit(listening)
    }
}
