/*
 * On each global layout pass, reads the position pair from avatarBallAreaState, repositions
 * avatarBallView with fresh layout params, then runs pendingAction.
 */
package app.overlay.ui

import android.view.ViewTreeObserver

internal class LayoutListener(
    private val owner: AvatarOverlayController
) :   ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {

        val (x,y) = owner.avatarBinding.root
            .avatarBallAreaState.value

        with(owner) {
            positionView(
                view = avatarBallView,
                layoutParams = LayoutParamsFactory.create(avatarBallView, x, y)
            )
            // Runs after positioning, so the action sees the new layout params.
            pendingAction.invoke()
        }
    }

}
