/*
 * Turns a cloud response alert into the response-alert state when the avatar is visible, half
 * hidden, listening or showing a transcript. Other states, including hidden, pass through
 * unchanged.
 */
package app.avatar

internal data class CloudUserResponseAlertReceived(private val alert: String, private val dismissTimeout: Long?) :
    StateTransform {
    override fun transform(state: AvatarStateData) = when (state.avatarState) {
        AvatarState.AVATAR_VISIBLE,
        AvatarState.AVATAR_HALF_HIDDEN,
        AvatarState.AVATAR_LISTENING,
        AvatarState.USER_TRANSCRIPT -> {
            val viewState =
                ViewState(
                    nortadorResponse = alert,
                    userTranscript = state.viewStateBeforeAnim.userTranscript
                )
            // Positional arguments fill the first four copy parameters. A null dismissTimeout
            // falls back to -2L.
            state.copy(
                AvatarState.USER_NORTADOR_RESPONSE_ALERT,
                viewState,
                viewState,
                VoiceState.NONE,
                clearStateAfter = dismissTimeout ?: -2L
            )
        }
        else -> state
    }
}
