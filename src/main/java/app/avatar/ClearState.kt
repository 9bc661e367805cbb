/*
 * Returns the avatar to its resting state, unless a sticky alert is showing and the caller did not
 * ask to remove it.
 */
package app.avatar

import app.avatar.AvatarState.*

internal data class ClearState(
    private val removeStickyNotification: Boolean
) : StateTransform {
    override fun transform(state: AvatarStateData): AvatarStateData {
        // Example: with a sticky alert showing and removeStickyNotification false, the input comes
        // back untouched. The copy below leaves isAnStickyAlertBeingShown as it was.
        if (removeStickyNotification || !state.isAnStickyAlertBeingShown) {
            return state.copy(
                avatarState = when {
                    state.fullScreenMode is Enabled -> AVATAR_HIDDEN
                    state.overlayPanelIsVisible -> AVATAR_VISIBLE
                    else -> AVATAR_HALF_HIDDEN
                },
                viewStateBeforeAnim = state.viewStateAfterAnim,
                viewStateAfterAnim = ViewState(),
                avatarAnimation = VoiceState.IDLE,
                clearStateAfter = -2L
            )
        }
        return state
    }
}
