/*
 * Reacts to the overlay panel being hidden. Alert, listening, suggestion, disambiguation and OTA
 * states only record the flag and keep their content and timer. Any other state becomes a
 * showstopper error when collectErrorItems returns items, and otherwise falls back to hidden or
 * half hidden.
 */
package app.avatar

import app.avatar.AvatarState.*

internal data object OverlayPanelInvisible : StateTransform {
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
                    overlayPanelIsVisible = false
                )
            }

            else -> {
                // Only a non-empty result switches to the error screen. Both view states then get
                // the same list, and the panel flag is still set false.
                val ready = collectErrorItems(state)
                if (ready.isNotEmpty()) {
                    state.copy(
                        avatarState = AVATAR_SHOWSTOPPER_ERROR,
                        viewStateBeforeAnim = ViewState(errorItems = ready),
                        viewStateAfterAnim = ViewState(errorItems = ready),
                        isErrorPresent = state.isErrorPresent,
                        overlayPanelIsVisible = false,
                        clearStateAfter = -2L
                    )
                } else {
                    // With no errors, the avatar rests hidden in full screen mode and half hidden
                    // otherwise. It never goes to visible here, because the panel is now off.
                    state.copy(
                        avatarState = when (state.fullScreenMode) {
                            is Enabled -> AVATAR_HIDDEN
                            else -> AVATAR_HALF_HIDDEN
                        },
                        viewStateBeforeAnim = ViewState(),
                        viewStateAfterAnim = ViewState(),
                        isErrorPresent = state.isErrorPresent,
                        overlayPanelIsVisible = false,
                        clearStateAfter = -2L
                    )
                }
            }
        }
    }
}
