/*
 * Raises a sticky firmware-update alert. With full screen mode disabled it shows ALERT_RCU;
 * otherwise the avatar is hidden, but the message and sticky flag are still stored.
 */
package app.avatar

import app.avatar.AvatarState.*

internal data object RCUFirmwareUpdateAvailable : StateTransform {
    override fun transform(state: AvatarStateData): AvatarStateData {
        // The sticky flag makes ClearState keep this alert unless ClearState is built with
        // removeStickyNotification true.
        return state.copy(
            avatarState = when (state.fullScreenMode) {
                is DisabledState -> ALERT_RCU
                else -> AVATAR_HIDDEN
            },
            viewStateBeforeAnim = ViewState(
                nortadorResponse = "Remote firmware update available."
            ),
            viewStateAfterAnim = ViewState(
                nortadorResponse = "Remote firmware update available."
            ),
            isAnStickyAlertBeingShown = true,
            clearStateAfter = -2L
        )
    }
}
