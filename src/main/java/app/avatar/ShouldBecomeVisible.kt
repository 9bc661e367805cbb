package app.avatar

import app.avatar.AvatarState.*

internal data object ShouldBecomeVisible : StateTransform {
    override fun transform(state: AvatarStateData): AvatarStateData {
        var mutated = state
        when (val mode = state.fullScreenMode) {
            is DisabledState -> return mutated
            is Enabled -> {
                // Restores the snapshot ShouldHide saved. Only half hidden is kept; any other
                // previous state becomes visible. isErrorPresent and the connection flags come from
                // the current state, not the snapshot.
                val previousState = mode.savedState.avatarState
                mutated = mode.savedState.copy(
                    avatarState = when (previousState) {
                        AVATAR_HALF_HIDDEN -> AVATAR_HALF_HIDDEN
                        else -> AVATAR_VISIBLE
                    },
                    viewStateBeforeAnim = ViewState(),
                    viewStateAfterAnim = ViewState(),
                    fullScreenMode = DisabledState.INSTANCE,
                    isWifiConnected = state.isWifiConnected,
                    isRcuConnected = state.isRcuConnected,
                    isErrorPresent = state.isErrorPresent,
                    clearStateAfter = -2L
                )
            }
        }
        return mutated
    }
}
