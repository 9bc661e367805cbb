/*
 * Base for connection errors that add or remove timed error items in the showstopper error state.
 * With shouldAdd true, it appends an item to an existing showstopper, or turns a resting avatar
 * into a showstopper holding just that item. With shouldAdd false, it drops every item whose
 * requestId matches key and returns to a resting state when none remain. Both view states are kept
 * in step, and every change uses the -2L timeout.
 */
package app.avatar

import androidx.annotation.StringRes

internal abstract class TimedErrorEvent(
    val key: String,
    val id: String,
    val timeoutMillis: Long,
    val text: String,
    @StringRes val messageRes: Int,
    val shouldAdd: Boolean
) : StateTransform {
    override fun transform(state: AvatarStateData): AvatarStateData {
        // An open overlay panel or full-screen mode makes the event do nothing, though subclasses
        // set their connection flag before calling here.
        if (state.overlayPanelIsVisible) return state
        if (state.fullScreenMode is Enabled) return state
        val state1 = state.viewStateBeforeAnim
        val state2 = state.viewStateAfterAnim
        // first add the payload
        if (shouldAdd) {
            // With now at 1000 and timeoutMillis at 15000, dismissAt is 16000, the time
            // DismissErrorEvent later compares against.
            val errorItem = ErrorItem(
                errorMessageResId = messageRes,
                dismissAt = System.currentTimeMillis() + timeoutMillis,
                requestId = key,
                id = id,
                errorMessage = text
            )
            when (state.avatarState) {
                AvatarState.AVATAR_SHOWSTOPPER_ERROR -> {
                    // Each add is appended even if the key is already present, since the id
                    // differs for each event instance.
                    return state.copy(
                        viewStateBeforeAnim = state1.withErrorItems(state1.errorItems + errorItem
                        ),
                        viewStateAfterAnim = state2.withErrorItems(state2.errorItems + errorItem
                        ),
                        clearStateAfter = -2L
                    )
                }
                AvatarState.AVATAR_VISIBLE,
                AvatarState.AVATAR_HIDDEN,
                AvatarState.AVATAR_HALF_HIDDEN-> {
                    return state.copy(
                        avatarState = AvatarState.AVATAR_SHOWSTOPPER_ERROR,
                        viewStateBeforeAnim = ViewState(errorItems = listOf(errorItem)),
                        viewStateAfterAnim = ViewState(errorItems = listOf(errorItem)),
                        avatarAnimation = VoiceState.IDLE,
                        clearStateAfter = -2L
                    )
                }
                else -> {
                    // Alerts, responses, listening and transcript states take no error item.
                    return state
                }
            }
        } else { // remove the requestId
            when (state.avatarState) {
                AvatarState.AVATAR_SHOWSTOPPER_ERROR -> {
                    // The list is filtered from the after-animation view state, and the result is
                    // written to both view states.
                    val errorItems = state2.errorItems
                    // Items are matched by key, not id, so one reconnect clears every item that
                    // key added.
                    val filtered = errorItems.filter { it.requestId != key }
                    if (filtered.isEmpty()) {
                        return state.copy(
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
                        return state.copy(
                            viewStateBeforeAnim = state1.withErrorItems(filtered),
                            viewStateAfterAnim = state2.withErrorItems(filtered),
                            clearStateAfter = -2L
                        )
                    }
                }
                else -> {
                    // Outside the showstopper state, a removal has nothing to do.
                    return state
                }
            }
        }
    }
}
