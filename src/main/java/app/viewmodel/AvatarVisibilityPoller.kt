/*
 * Sends periodic ticks into a flow collector, gated on the owner's current avatar state.
 */
package app.viewmodel

import app.avatar.AvatarState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

internal suspend fun avatarVisibilityPoller(owner: OverlayViewModel, collector: FlowCollector<Unit>) {
    // Emits a tick every five seconds while the avatar is visible.
    while (coroutineContext.isActive) {
        // The delay comes before the check, so the first tick is at least 5000 ms after start. The
        // delay also throws on cancellation, which ends the loop.
        delay(5000L)
        // Only the current value is read on each pass, so a period spent hidden skips that tick
        // rather than queuing it.
        if (
            owner.avatarStateFlow.value
                .avatarState == AvatarState.AVATAR_VISIBLE
        ) {
            collector.emit(Unit)
        }
    }
}
