package app.avatar

internal data class NortadorSuccessAlert(private val info: String) : StateTransform {
    /**
     * This also resets wifiThroughput to false. It is shown from any state with a -2L timeout.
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
            wifiThroughput = false,
            timeoutMillis = -2L
        )
    }
}
