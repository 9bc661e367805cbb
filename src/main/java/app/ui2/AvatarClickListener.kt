/*
 * Routes a click on the avatar overlay to one of five actions, chosen once by the clickType given
 * at construction. Types 0 to 3 send the matching firmware-update, OTA-update or cancel action to
 * the view's listener. Any other value counts as a tap on the avatar itself. Every branch reads
 * the listener at click time and does nothing when it is null.
 */
package app.ui2

import android.view.View
import app.analytics2.FooterItem
import app.analytics2.HomeTab
import app.overlay.ui.AvatarOverlayController
import org.nortador.nemo.overlay.avatar.views.OverlayAvatarView

class AvatarClickListener(
    private val avatarView: OverlayAvatarView,
    private val clickType: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            CLICK_TYPE_RCU_UPDATE -> {
                val overlayMode = avatarView.getListener()
                overlayMode?.onAlertAction(OverlayUpdateType.UPDATE_RCU_FIRMWARE)
            }

            CLICK_TYPE_RCU_UPDATE_CANCEL -> {
                val overlayMode = avatarView.getListener()
                overlayMode?.onAlertAction(OverlayUpdateType.UPDATE_RCU_FIRMWARE_CANCEL)
            }

            CLICK_TYPE_OTA_UPDATE -> {
                val overlayMode = avatarView.getListener()
                overlayMode?.onAlertAction(OverlayUpdateType.OTA_UPDATE)
            }

            CLICK_TYPE_OTA_UPDATE_CANCEL -> {
                val overlayMode = avatarView.getListener()
                overlayMode?.onAlertAction(OverlayUpdateType.OTA_UPDATE_CANCEL)
            }

            else -> {
                val overlayMode = avatarView.getListener()
                if (overlayMode != null) {
                    // The avatar-tap path needs the listener to be an AvatarOverlayController, and
                    // any other implementation fails this cast.
                    val overlayAvatarController = overlayMode as AvatarOverlayController
                    // The footer interaction is tracked before the view model handles the click,
                    // and the toolbar interaction is tracked after it.
                    overlayAvatarController.trackAvatarInteraction(item = FooterItem.AVATAR)
                    overlayAvatarController.viewModel.onAvatarClickEvent()
                    overlayAvatarController.trackToolbarInteraction(tab = HomeTab.XIO_BALL)
                }
            }
        }
    }

    companion object {
        /**
         * No value is reserved for the avatar tap: any number other than these four, such as 4,
         * takes that path.
         */
        const val CLICK_TYPE_RCU_UPDATE = 0
        const val CLICK_TYPE_RCU_UPDATE_CANCEL = 1
        const val CLICK_TYPE_OTA_UPDATE = 2
        const val CLICK_TYPE_OTA_UPDATE_CANCEL = 3
    }
}
