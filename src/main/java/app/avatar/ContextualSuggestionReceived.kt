/*
 * Shows a contextual suggestion unless full-screen mode is on, and only from the resting avatar
 * states or an existing suggestion, which it replaces. The new state is built from scratch, so it
 * always uses the -2L timeout.
 */
package app.avatar

import app.announcement.Option

internal data class ContextualSuggestionReceived(
    private val suggestion: String,
    private val disambiguationList: List<Option> = emptyList()
) : StateTransform {
    override fun transform(state: AvatarStateData): AvatarStateData {
        if (state.fullScreenMode is Enabled) return state
        return when (state.avatarState) {
            AvatarState.AVATAR_VISIBLE,
            AvatarState.AVATAR_HALF_HIDDEN,
            AvatarState.AVATAR_HIDDEN,
            AvatarState.AVATAR_CONTEXTUAL_SUGGESTION -> {
                // The transcript is blanked so that only the suggestion and its options show.
                val viewState =
                    ViewState(
                        nortadorResponse = suggestion,
                        nortadorDisambiguationList = disambiguationList,
                        userTranscript = ""
                    )
                 // This is built fresh rather than copied. Only fullScreenMode,
                 // isNetworkMonitorInit and the connection and panel flags carry over.
                 AvatarStateData(
                    avatarState = AvatarState.AVATAR_CONTEXTUAL_SUGGESTION,
                    viewStateBeforeAnim = viewState,
                    viewStateAfterAnim = viewState,
                    avatarAnimation = VoiceState.NONE,
                    fullScreenMode = state.fullScreenMode,
                    isWifiConnected = state.isWifiConnected,
                    isRcuConnected = state.isRcuConnected,
                    overlayPanelIsVisible = state.overlayPanelIsVisible,
                    isNetworkMonitorInit = state.isNetworkMonitorInit,
                    clearStateAfter = -2L
                )
            }
            else -> {
                // Listening, responses, alerts and errors are left alone, so a suggestion never
                // interrupts them.
                state
            }
        }
    }
}
