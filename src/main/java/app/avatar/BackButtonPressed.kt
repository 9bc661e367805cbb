/*
 * Handles a back press by leaving either disambiguation state; every other state is returned
 * unchanged.
 */
package app.avatar

import app.avatar.AvatarState.*

internal data object BackButtonPressed : StateTransform {
    override fun transform(state: AvatarStateData): AvatarStateData {
        // The resting state is picked by priority: full screen mode hides the avatar, otherwise
        // panel visibility decides between visible and half hidden. Unlike ClearState, both view
        // states are emptied here rather than carrying the last view forward.
        return when (state.avatarState) {
            AVATAR_CONTEXTUAL_SUGGESTION_DISAMBIGUATION,
            USER_NORTADOR_RESPONSE_DISAMBIGUATION -> {
                state.copy(
                    avatarState = when {
                        state.fullScreenMode is Enabled -> AVATAR_HIDDEN
                        state.overlayPanelIsVisible -> AVATAR_VISIBLE
                        else -> AVATAR_HALF_HIDDEN
                    },
                    viewStateBeforeAnim = ViewState(),
                    viewStateAfterAnim = ViewState(),
                    avatarAnimation = VoiceState.IDLE,
                    clearStateAfter = -2L
                )
            }

            else -> state
        }
    }
}
