/*
 * Applies a cloud response from any avatar state. Both view states are always replaced with the
 * response text and options, and the previous transcript is kept.
 */
package app.avatar

import app.announcement.Option

internal data class CloudUserResponseReceived(
    private val response: String,
    private val disambiguationList: List<Option>,
    private val dismissTimeout: Long?
) :
    StateTransform {
    override fun transform(state: AvatarStateData): AvatarStateData {
        val viewState =
            ViewState(
                nortadorResponse = response,
                nortadorDisambiguationList = disambiguationList,
                userTranscript = state.viewStateBeforeAnim.userTranscript
            )
        // The options list is checked first, so a non-empty list shows disambiguation even from
        // hidden. With an empty list, hidden stays hidden but still gets the new view state, and
        // every other state becomes USER_NORTADOR_RESPONSE.
        return state.copy(
            avatarState =
            if (disambiguationList.isNotEmpty()) {
                AvatarState.USER_NORTADOR_RESPONSE_DISAMBIGUATION
            } else if (state.avatarState == AvatarState.AVATAR_HIDDEN) {
                // a hidden avatar stays hidden
                AvatarState.AVATAR_HIDDEN
            } else {
                AvatarState.USER_NORTADOR_RESPONSE
            },
            viewStateBeforeAnim = viewState,
            viewStateAfterAnim = viewState,
            avatarAnimation = VoiceState.NONE,
            clearStateAfter = dismissTimeout ?: -2L
        )
    }
}
