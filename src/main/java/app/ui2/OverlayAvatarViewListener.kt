package app.ui2

import app.announcement.Option

/**
 * What the avatar bubble reports: taps on it, a picked option and the update buttons
 * ([onAlertAction] for those that [AvatarClickListener] carries).
 */
interface OverlayAvatarViewListener {
    fun updateAvatarAreaOverlayClick()
    fun updateDisambiguationSelect(option: Option)
    fun updateOtaInstallOverlayClick()
    fun updateOtaCancelOverlayClick()
    fun onAlertAction(type: OverlayUpdateType)
}
