/*
 * Shows a cloud notification with its disambiguation options. It is accepted from the hidden,
 * visible, half-hidden, error-alert and transcript states, and from an existing notification, so a
 * newer notification replaces the current one.
 */
package app.avatar

import app.announcement.Option

internal data class CloudUserResponseNotificationReceived(
    private val response: String,
    private val disambiguationList: List<Option>,
    private val dismissTimeout: Long?
) : StateTransform {
    override fun transform(state: AvatarStateData) = when (state.avatarState) {
        AvatarState.AVATAR_HIDDEN,
        AvatarState.AVATAR_HALF_HIDDEN,
        AvatarState.AVATAR_VISIBLE,
        AvatarState.ALERT_ERROR,
        AvatarState.USER_TRANSCRIPT,
        AvatarState.USER_NORTADOR_RESPONSE_NOTIFICATION -> {
            val viewState =
                ViewState(
                    nortadorResponse = response,
                    nortadorDisambiguationList = disambiguationList,
                    userTranscript = ""
                )
            state.copy(
                avatarState = AvatarState.USER_NORTADOR_RESPONSE_NOTIFICATION,
                viewStateBeforeAnim = viewState,
                viewStateAfterAnim = viewState,
                avatarAnimation = VoiceState.NONE,
                clearStateAfter = dismissTimeout ?: -2L
            )
        }
        else -> state
    }
}
