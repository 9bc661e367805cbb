/*
 * Shows the user's transcript with the processing animation from any avatar state, replacing both
 * view states.
 */
package app.avatar

internal data class UserTranscriptReceived(private val userTranscript: String) : StateTransform {
    override fun transform(state: AvatarStateData): AvatarStateData {
        val viewState = ViewState(userTranscript = userTranscript)
        return state.copy(
            avatarState =
            if (state.fullScreenMode is DisabledState) {
                AvatarState.USER_TRANSCRIPT
            } else {
                AvatarState.AVATAR_HIDDEN
            },
            viewStateBeforeAnim = viewState,
            viewStateAfterAnim = viewState,
            avatarAnimation = VoiceState.PROCESSING,
            clearStateAfter = -2L
        )
    }
}
