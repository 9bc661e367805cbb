/*
 * Starts listening by clearing both view states and switching to the listening animation, unless
 * full-screen mode is on.
 */
package app.avatar

internal data object VoiceCommandStart : StateTransform {
    override fun transform(state: AvatarStateData): AvatarStateData {
        if (state.fullScreenMode is Enabled) return state
        //  a visible disambiguation stays as it is
        return when (state.avatarState) {
            AvatarState.AVATAR_CONTEXTUAL_SUGGESTION_DISAMBIGUATION,
            AvatarState.USER_NORTADOR_RESPONSE_DISAMBIGUATION -> state
            else -> {
                // Every other state, including errors and alerts, is replaced, and the -2L timeout
                // is set.
                state.copy(
                    avatarState = AvatarState.AVATAR_LISTENING,
                    viewStateBeforeAnim = ViewState(),
                    viewStateAfterAnim = ViewState(),
                    avatarAnimation = VoiceState.LISTENING,
                    clearStateAfter = -2L
                )
            }
        }
    }
}
