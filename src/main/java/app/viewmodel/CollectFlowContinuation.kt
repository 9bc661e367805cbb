/*
 * Relays each background from the background source into the background display model sink,
 * suspending while it collects.
 */
package app.viewmodel

internal suspend fun collectFlowContinuation(owner: OverlayViewModel) {
    owner.backgroundSource.backgrounds.collect { bg ->
        owner.backgroundDisplayModelSink.emit(bg)
    }
}
