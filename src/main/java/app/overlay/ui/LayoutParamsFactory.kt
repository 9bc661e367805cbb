package app.overlay.ui

import android.view.Gravity
import android.view.View
import android.view.WindowManager

/** Window parameters of the overlay's windows: application overlays that take no focus. */
internal object LayoutParamsFactory {

    private fun overlay(width: Int, height: Int) = WindowManager.LayoutParams(
        width,
        height,
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
        -2,
    ).apply { gravity = Gravity.TOP or Gravity.START }

    fun fullScreen() = overlay(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

    fun panel() = overlay(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT)
        .apply { gravity = Gravity.TOP or Gravity.END }

    /** Places a window at ([x], [y]), the size of what [view] shows. */
    fun create(view: View, x: Int, y: Int) = overlay(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT).apply {
        this.x = x
        this.y = y
    }
}
