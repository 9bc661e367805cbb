package app.overlay.ui

import kotlin.jvm.internal.v_2

internal class TouchOutsideHandler(
    private val host: AvatarOverlayController
) {
    /**
     * Each area state is read at call time. The && chain stops at the first area that matches, so
     * later areas are checked only after earlier misses.
     */
    operator fun invoke(x: Float, y: Float) {
        val avatarView = host.avatarBinding.avatarView
        // The touch counts as outside only when it hits none of the avatar view's areas
        if (
            !v_2.Z(
                avatarView
                    .avatarAreaState
                    .value,
                x,
                y
            )
            &&
            !v_2.Z(
                avatarView
                    .userAvatarAreaState
                    .value,
                x,
                y
            )
            &&
            !v_2.Z(
                avatarView
                    .suggestionsAreaState
                    .value,
                x,
                y
            )
        ) {
            host.viewModel.onTouchOutsidePanel()
        }
    }
}
