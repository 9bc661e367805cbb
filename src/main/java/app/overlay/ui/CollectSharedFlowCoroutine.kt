/*
 * Feeds each HeaderViewState to OverlayStateCollector(owner, 9) until cancelled, since SharedFlow
 * collection never completes normally.
 */
package app.overlay.ui

import kotlinx.coroutines.flow.SharedFlow

suspend fun SharedFlow<app.model.HeaderViewState>.collect(owner: AvatarOverlayController) {
    collect(OverlayStateCollector(owner, 9))
}
