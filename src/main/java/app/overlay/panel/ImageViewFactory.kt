/*
 * A ViewSwitcher calls makeView each time it needs a child, and every call returns a new ImageView
 * with its own generated id.
 */
package app.overlay.panel

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewSwitcher

/** Builds the full-size, stretched image views shown by the panel's view switcher. */
class ImageViewFactory(val context: Context) : ViewSwitcher.ViewFactory {
  override fun makeView(): View {
    val imageView = ImageView(context)
    imageView.id = View.generateViewId()
    // FIT_XY ignores the aspect ratio, so an image is distorted to fill the frame.
    imageView.scaleType = ImageView.ScaleType.FIT_XY
    imageView.layoutParams =
      FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT,
      )
    return imageView
  }
}
