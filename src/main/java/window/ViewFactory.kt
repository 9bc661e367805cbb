package window

import android.view.WindowManager

/** Settings every overlay window shares, applied to its params before it is added. */
object ViewFactory {
    fun configure(params: WindowManager.LayoutParams) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
    }
}
