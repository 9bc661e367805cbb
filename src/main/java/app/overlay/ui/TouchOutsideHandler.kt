/*
 * Checks a touch point against the avatar view's three area states and tells the view model when
 * the point lies in none of them.
 */
package app.overlay.ui

import ui.overlay.AnchorPosition

internal class TouchOutsideHandler(
    private val host: AvatarOverlayController
) {
    operator fun invoke(x: Float, y: Float) {
        val avatarView = host.avatarBinding.root
        // The touch counts as outside only when it hits none of the avatar view's areas
        if (
            !contains(
                avatarView
                    .avatarAreaState
                    .value,
                x,
                y
            )
            &&
            !contains(
                avatarView
                    .userAvatarAreaState
                    .value,
                x,
                y
            )
            &&
            !contains(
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

    /**
     * The edges are half-open. With area.x = 10 and width = 20, the point x = 10 is inside and x =
     * 30 is outside.
     */
    private fun contains(area: AnchorPosition, x: Float, y: Float) =
        x >= area.x && x < area.x + area.width && y >= area.y && y < area.y + area.height
}
