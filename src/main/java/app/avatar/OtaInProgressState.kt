/*
 * Turns any avatar state into the update-in-progress state, with one message before and after the
 * animation and the mic enabled.
 */
package app.avatar

data object OtaInProgressState : StateTransform {
    override fun transform(state: AvatarStateData): AvatarStateData {
        val text = "The Lumo app update is in progress. This will take up to 15 seconds, after which the app will restart."
        val viewState = ViewState(text)
        // The in-progress avatar appears only when fullScreenMode is DisabledState. In any other
        // mode the avatar is hidden, but the message is still set.
        return state.copy(
            avatarState = if (state.fullScreenMode is DisabledState) AvatarState.OTA_UPDATE_IN_PROGRESS else AvatarState.AVATAR_HIDDEN,
            viewStateAfterAnim = viewState,
            viewStateBeforeAnim = viewState,
            showMicEnabled = true,
            clearStateAfter = -2L
        )
    }

    override fun toString(): String = "OTAInProgress"
}
