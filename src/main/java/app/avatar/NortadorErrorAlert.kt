/*
 * Shows an error alert with the given text from any state. A null dismissTimeout becomes -2L.
 */
package app.avatar

internal data class NortadorErrorAlert(private val info: String, private val dismissTimeout: Long?) : StateTransform {
    override fun transform(state: AvatarStateData): AvatarStateData {
        val viewState =
            ViewState(
                nortadorResponse = info,
            )
        // avatarAnimation is not set, so it is left as it was.
        return state.copy(
            avatarState = AvatarState.ALERT_ERROR,
            viewStateBeforeAnim = viewState,
            viewStateAfterAnim = viewState,
            clearStateAfter = dismissTimeout ?: -2L
        )
    }
}
