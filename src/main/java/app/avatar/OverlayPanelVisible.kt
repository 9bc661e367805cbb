/*
 * Handles the overlay panel being shown. The same states listed in OverlayPanelInvisible only set
 * the flag and reset clearStateAfter. Every other state, including a showstopper error, is reset
 * to a plain visible avatar with empty views and isErrorPresent cleared.
 */
package app.avatar

import app.avatar.AvatarState.*

internal data object OverlayPanelVisible : StateTransform {
    override fun transform(state: AvatarStateData): AvatarStateData {
        return when (state.avatarState) {
            ALERT_RCU,
            ALERT_ERROR,
            ALERT_SUCCESS,

            AVATAR_LISTENING,
            USER_NORTADOR_RESPONSE_DISAMBIGUATION,

            AVATAR_CONTEXTUAL_SUGGESTION,
            AVATAR_CONTEXTUAL_SUGGESTION_DISAMBIGUATION,

            OTA_UPDATE,
            OTA_UPDATE_IN_PROGRESS -> {
                state.copy(
                    overlayPanelIsVisible = true,
                    clearStateAfter = -2L
                )
            }

            else -> {
                state.copy(
                    avatarState = AVATAR_VISIBLE,
                    viewStateBeforeAnim = ViewState(),
                    viewStateAfterAnim = ViewState(),
                    isErrorPresent = false,
                    overlayPanelIsVisible = true,
                    clearStateAfter = -2L
                )
            }
        }
    }
}
