/*
 * Records where a view sits as an AnchorPosition in one of several state holders on an
 * OverlayAvatarView, or, for any kind other than 0 to 4, in the panel area of a
 * NortadorOverlayPanelView. Width and height come from the bounds captured when the runnable was
 * built, while the x and y origin is read from the view only when run executes. Each kind reuses
 * its own location array field on the host, so that array is overwritten on every run.
 */
package app.ui2

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import org.nortador.nemo.overlay.avatar.views.OverlayAvatarView
import org.nortador.nemo.overlay.panel.newdesigns.NortadorOverlayPanelView
import ui.overlay.AnchorPosition

class AvatarPositionUpdater(
    private val target: View,
    private val layout: MotionLayout,
    private val right: Int,
    private val left: Int,
    private val bottom: Int,
    private val top: Int,
    private val kind: Int
) : Runnable {

    /**
     * AvatarLayoutListener translates its own, differently numbered constants into these.
     */
    companion object {
        const val KIND_AVATAR_ERROR_TEXT = 0
        const val KIND_AVATAR_TEXT = 1
        const val KIND_AVATAR_BALL = 2
        const val KIND_AVATAR_COMMAND = 3
        const val KIND_AVATAR_USER_AVATAR = 4
    }

    override fun run() {
        // Local copies so the view's own left/top/right/bottom don't shadow them inside apply
        val right = right
        val left = left
        val bottom = bottom
        val top = top
        // Kinds 0–4 require an OverlayAvatarView as layout and any other kind a
        // NortadorOverlayPanelView. The wrong type throws ClassCastException.
        when (kind) {
            AvatarPositionUpdater.KIND_AVATAR_ERROR_TEXT -> (layout as OverlayAvatarView).apply {
                target.getLocationOnScreen(locationE)
                _errorStackAreaState.value =
                    AnchorPosition(locationE[0], locationE[1], right - left, bottom - top)
            }
            AvatarPositionUpdater.KIND_AVATAR_TEXT -> (layout as OverlayAvatarView).apply {
                target.getLocationOnScreen(locationB)
                _avatarAreaState.value =
                    AnchorPosition(locationB[0], locationB[1], right - left, bottom - top)
            }
            AvatarPositionUpdater.KIND_AVATAR_BALL -> (layout as OverlayAvatarView).apply {
                // Only the ball reads its origin relative to the window; every other kind uses
                // screen coordinates.
                target.getLocationInWindow(locationA)
                ballAreaState.value =
                    AnchorPosition(locationA[0], locationA[1], right - left, bottom - top)
            }
            AvatarPositionUpdater.KIND_AVATAR_COMMAND -> (layout as OverlayAvatarView).apply {
                target.getLocationOnScreen(locationD)
                // A view below 0.9 alpha, such as one at 0.5, reports zero width and height so its
                // area counts as empty; the origin is still recorded.
                _suggestionsAreaState.value = AnchorPosition(
                    locationD[0],
                    locationD[1],
                    if (target.alpha >= 0.9f) right - left else 0,
                    if (target.alpha >= 0.9f) bottom - top else 0
                )
            }
            AvatarPositionUpdater.KIND_AVATAR_USER_AVATAR -> (layout as OverlayAvatarView).apply {
                target.getLocationOnScreen(locationC)
                // Here only full opacity counts: alpha 0.99 already gives zero width and height.
                _userAvatarAreaState.value = AnchorPosition(
                    locationC[0],
                    locationC[1],
                    if (target.alpha == 1f) right - left else 0,
                    if (target.alpha == 1f) bottom - top else 0
                )
            }
            else -> (layout as NortadorOverlayPanelView).apply {
                target.getLocationOnScreen(touchRegionLocation)
                val padding = touchRegionPadding
                // Padding is used as left, top, right, bottom: location (100, 200), padding [8, 4,
                // 8, 4] and bounds 0..300 by 0..120 give (108, 204, 284, 112).
                panelAreaStateFlow.value =
                    AnchorPosition(
                        touchRegionLocation[0] + padding[0],
                        touchRegionLocation[1] + padding[1],
                        right - left - padding[0] - padding[2],
                        bottom - top - padding[1] - padding[3]
                    )
            }
        }
    }
}
