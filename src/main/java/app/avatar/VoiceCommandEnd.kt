/*
 * Ends a voice command. Listening falls back to a resting state, and a response alert or
 * notification is cleared to visible, or to hidden in full-screen mode. Both view states are
 * emptied, the animation returns to idle and the timeout resets to -2L.
 */
package app.avatar

internal data object VoiceCommandEnd : StateTransform {
    override fun transform(state: AvatarStateData) = when {
        state.avatarState == AvatarState.AVATAR_LISTENING -> {
            state.copy(
                avatarState = when {
                    state.fullScreenMode is Enabled -> {
                        AvatarState.AVATAR_HIDDEN
                    }
                    state.overlayPanelIsVisible -> {
                        AvatarState.AVATAR_VISIBLE
                    }
                    else -> {
                        AvatarState.AVATAR_HALF_HIDDEN
                    }
                },
                viewStateBeforeAnim = ViewState(),
                viewStateAfterAnim = ViewState(),
                avatarAnimation = VoiceState.IDLE,
                clearStateAfter = -2L
            )
        }
        // Ending also clears a response alert or notification, and this path never goes half
        // hidden. Other states, including USER_NORTADOR_RESPONSE, stay unchanged.
        state.avatarState == AvatarState.USER_NORTADOR_RESPONSE_ALERT ||
            state.avatarState == AvatarState.USER_NORTADOR_RESPONSE_NOTIFICATION -> {
            // Unlike the listening path, this path does not consult the overlay panel.
            state.copy(
                avatarState = if (state.fullScreenMode is Enabled) {
                    AvatarState.AVATAR_HIDDEN
                } else {
                    AvatarState.AVATAR_VISIBLE
                },
                viewStateBeforeAnim = ViewState(),
                viewStateAfterAnim = ViewState(),
                avatarAnimation = VoiceState.IDLE,
                clearStateAfter = -2L
            )
        }
        else -> state
    }
}
