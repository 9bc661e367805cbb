/*
 * Holds the whole avatar state as one immutable value. Each transform returns a changed copy, and
 * the defaults describe a hidden, idle avatar with the overlay panel shown.
 */
package app.avatar

import app.avatar.AvatarState.AVATAR_HIDDEN

/**
 * Most transforms here write clearStateAfter back to this same -2L default when they reset the
 * view.
 */
data class AvatarStateData(
    val avatarState: AvatarState = AVATAR_HIDDEN,
    val viewStateBeforeAnim: ViewState = ViewState(),
    val viewStateAfterAnim: ViewState = ViewState(),
    val avatarAnimation: VoiceState = VoiceState.IDLE,
    val fullScreenMode: FullScreenMode = DisabledState.INSTANCE,
    val isWifiConnected: Boolean = true,
    val isAnStickyAlertBeingShown: Boolean = false,
    val isRcuConnected: Boolean = true,
    val isErrorPresent: Boolean = false,
    val overlayPanelIsVisible: Boolean = true,
    val clearStateAfter: Long = -2L,
    val showMicEnabled: Boolean = false,
    val isNetworkMonitorInit: Boolean = false,
    val visibilityAfterReset: Boolean = false
)
