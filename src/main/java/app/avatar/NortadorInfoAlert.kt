/*
 * Shows an info alert from any state. By default it shows the remote update notice with a timeout
 * of 180000.
 */
package app.avatar

internal data class NortadorInfoAlert(
    private val info: String = "Remote firmware update in progress. Please refrain from using your remote.",
    private val timeout: Long = 180000
) :
    StateTransform {
    override fun transform(state: AvatarStateData): AvatarStateData {
        val viewState =
            ViewState(
                nortadorResponse = info,
            )
        // The timeout is used as given, with no -2L fallback, and the animation is left unchanged.
        return state.copy(
            avatarState = AvatarState.ALERT_INFO,
            viewStateBeforeAnim = viewState,
            viewStateAfterAnim = viewState,
            clearStateAfter = timeout
        )
    }
}
