/*
 * Turns any avatar state into the update-available state, showing the same message before and
 * after the animation, enabling the mic and setting clearStateAfter to -2.
 */
package app.avatar

data object OtaAvailableState : StateTransform {
    override fun transform(state: AvatarStateData): AvatarStateData {
        val text = "An update is available for the Lumo app."
        val viewState = ViewState(text)
        return state.copy(
            avatarState = AvatarState.OTA_UPDATE,
            viewStateAfterAnim = viewState,
            viewStateBeforeAnim = viewState,
            showMicEnabled = true,
            clearStateAfter = -2L
        )
    }

    override fun toString(): String = "OTAUpdateAvailable"
}
