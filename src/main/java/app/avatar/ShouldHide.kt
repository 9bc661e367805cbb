/*
 * Enters full screen mode and saves the current state inside Enabled so ShouldBecomeVisible can
 * restore it. A second call while enabled changes nothing.
 */
package app.avatar

import app.avatar.AvatarState.*

internal data object ShouldHide : StateTransform {
    override fun transform(state: AvatarStateData): AvatarStateData {
        if (state.fullScreenMode is Enabled) return state
        // Enabled(state) holds the input as it was before this copy, so the restore sees the
        // original avatarState.
        return state.copy(
            avatarState = when {
                state.overlayPanelIsVisible -> AVATAR_VISIBLE
                else -> AVATAR_HIDDEN
            },
            viewStateBeforeAnim = state.viewStateAfterAnim,
            viewStateAfterAnim = ViewState(),
            avatarAnimation = VoiceState.IDLE,
            fullScreenMode = Enabled(state),
            clearStateAfter = -2L
        )
    }
}
