package app.avatar

internal data class NortadorSuccessAlert(private val info: String) : StateTransform {
    /**
     * This also resets isErrorPresent to false. It is shown from any state with a -2L timeout.
     */
    override fun transform(state: AvatarStateData): AvatarStateData {
        val viewState =
            ViewState(
                nortadorResponse = info,
            )
        return state.copy(
            avatarState = AvatarState.ALERT_SUCCESS,
            viewStateBeforeAnim = viewState,
            viewStateAfterAnim = viewState,
            isErrorPresent = false,
            clearStateAfter = -2L
        )
    }
}
