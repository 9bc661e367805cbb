package app.overlay.ui

import kotlinx.coroutines.flow.SharedFlow

suspend fun SharedFlow<AvatarViewModel.OverlayState>.collect(owner: AvatarOverlayController) {
    // A SharedFlow collect never completes normally, so this suspends until cancelled.
    collect(OverlayStateCollector(owner, 9))
}
