/*
 * Handles a remote control button press. In disambiguation it returns to rest like ClearState
 * does. In the three resting states it raises a showstopper error when collectErrorItems finds
 * any. Any other state passes through, and since mutated starts as the input, unchanged paths
 * return the same instance.
 */
package app.avatar

import app.avatar.AvatarState.*

internal data object RCUButtonPressed : StateTransform {
    override fun transform(state: AvatarStateData): AvatarStateData {
        var mutated = state

        when (state.avatarState) {
            AVATAR_CONTEXTUAL_SUGGESTION_DISAMBIGUATION,
            USER_NORTADOR_RESPONSE_DISAMBIGUATION -> {
                // Unlike BackButtonPressed, the last after-anim view moves into
                // viewStateBeforeAnim, as in ClearState.
                mutated = state.copy(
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

            AVATAR_VISIBLE,
            AVATAR_HALF_HIDDEN,
            AVATAR_HIDDEN -> {
                // A resting avatar with no ready errors is left as it is. For example,
                // AVATAR_VISIBLE with an empty list stays visible.
                val ready = collectErrorItems(state)
                if (ready.isNotEmpty()) {
                    // overlayPanelIsVisible is forced false even if the panel was shown, the same
                    // as OverlayPanelInvisible's error path.
                    mutated = state.copy(
                        avatarState = AVATAR_SHOWSTOPPER_ERROR,
                        viewStateBeforeAnim = ViewState(errorItems = ready),
                        viewStateAfterAnim = ViewState(errorItems = ready),
                        isErrorPresent = state.isErrorPresent,
                        overlayPanelIsVisible = false,
                        clearStateAfter = -2L
                    )
                }
            }

            else -> {}
        }
        return mutated
    }
}
