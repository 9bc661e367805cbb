/*
 * Prunes expired error items from the showstopper error state and leaves every other state alone.
 * An item is kept only while its dismissAt, set by TimedErrorEvent, lies in the future. Once no
 * items remain, the avatar returns to a resting state.
 */
package app.avatar

internal data object DismissErrorEvent : StateTransform {
    override fun transform(state: AvatarStateData) = when {
        state.avatarState == AvatarState.AVATAR_SHOWSTOPPER_ERROR -> {
            val viewState = state.viewStateBeforeAnim
            val errorItems = viewState.errorItems
            val now = System.currentTimeMillis()
            // The test is strictly greater: an item with dismissAt 16000 survives at now 15999 and
            // is dropped at now 16000.
            val filtered = errorItems.filter { it.dismissAt > now }
            if (filtered.isEmpty()) {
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
            } else {
                state.copy(
                    viewStateBeforeAnim = viewState.withErrorItems(filtered),
                    viewStateAfterAnim =
                    state.viewStateAfterAnim.withErrorItems(filtered),
                    clearStateAfter = -2L
                )
            }
        }
        else -> state
    }
}
