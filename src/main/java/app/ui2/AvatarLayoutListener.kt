/*
 * Watches a view's layout and, on every change, posts an AvatarPositionUpdater that records where
 * that view sits on its OverlayAvatarView. The listener's kind picks which area the updater
 * records. Its numbering differs from the updater's, so each branch maps it across, and any
 * unknown kind falls back to the error-text area. The new bounds go to the updater in right, left,
 * bottom, top order to match its constructor.
 */
package app.ui2

import android.view.View
import org.nortador.nemo.overlay.avatar.views.OverlayAvatarView

class AvatarLayoutListener(
    private val avatarView: OverlayAvatarView,
    private val kind: Int
) : View.OnLayoutChangeListener {

    /**
     * Mapping to updater kinds: ball 0 becomes 2, text 1 stays 1, user avatar 2 becomes 4, command
     * 3 stays 3.
     */
    companion object {
        const val KIND_AVATAR_BALL = 0
        const val KIND_AVATAR_TEXT = 1
        const val KIND_AVATAR_USER_AVATAR = 2
        const val KIND_AVATAR_COMMAND = 3
    }

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Posting puts the measurement on a later turn of the UI thread instead of reading
        // positions while the layout pass is still running.
        when (kind) {
            AvatarLayoutListener.KIND_AVATAR_BALL -> view.post(
                AvatarPositionUpdater(
                    view,
                    avatarView,
                    right,
                    left,
                    bottom,
                    top,
                    AvatarPositionUpdater.KIND_AVATAR_BALL
                )
            )
            AvatarLayoutListener.KIND_AVATAR_TEXT -> view.post(
                AvatarPositionUpdater(
                    view,
                    avatarView,
                    right,
                    left,
                    bottom,
                    top,
                    AvatarPositionUpdater.KIND_AVATAR_TEXT
                )
            )
            AvatarLayoutListener.KIND_AVATAR_USER_AVATAR -> view.post(
                AvatarPositionUpdater(
                    view,
                    avatarView,
                    right,
                    left,
                    bottom,
                    top,
                    AvatarPositionUpdater.KIND_AVATAR_USER_AVATAR
                )
            )
            AvatarLayoutListener.KIND_AVATAR_COMMAND -> view.post(
                AvatarPositionUpdater(
                    view,
                    avatarView,
                    right,
                    left,
                    bottom,
                    top,
                    AvatarPositionUpdater.KIND_AVATAR_COMMAND
                )
            )
            else -> view.post(
                AvatarPositionUpdater(
                    view,
                    avatarView,
                    right,
                    left,
                    bottom,
                    top,
                    AvatarPositionUpdater.KIND_AVATAR_ERROR_TEXT
                )
            )
        }
    }
}
