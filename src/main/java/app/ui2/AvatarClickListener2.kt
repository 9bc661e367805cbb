/*
 * Turns a click on an option's avatar into a disambiguation selection on the avatar view's
 * listener; every kind value, command option or not, makes the same call.
 */
package app.ui2

import android.view.View
import app.announcement.Option
import app.overlay.ui.AvatarOverlayController
import org.nortador.nemo.overlay.avatar.views.OverlayAvatarView

class AvatarClickListener2(
    private val avatarView: OverlayAvatarView,
    private val option: Option,
    private val kind: Int
) : View.OnClickListener {

    companion object {
        const val KIND_COMMAND_OPTION = 0
    }

    override fun onClick(view: View) {
        when (kind) {
            AvatarClickListener2.KIND_COMMAND_OPTION -> {
                with(avatarView) {
                    // The listener is read at click time; when it is null the click does nothing.
                    val listener = overlayAvatarViewListener
                    listener?.updateDisambiguationSelect(option)
                }
            }
            else -> {
                with(avatarView) {
                    val listener = overlayAvatarViewListener
                    listener?.updateDisambiguationSelect(option)
                }
            }
        }
    }
}
