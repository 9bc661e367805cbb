package app.overlay.panel

import android.view.View
import org.nortador.nemo.overlay.panel.newdesigns.NortadorPagerIndicatorView

/**
 * Click listener for `NortadorPagerIndicatorView`: actions 0 and 1 invoke the
 * view's `nextPageSelectedListener`, any other action its
 * `prevPageSelectedListener`.
 */
class PagerIndicatorClickListener(
  val indicatorView: NortadorPagerIndicatorView,
  val action: Int,
) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (action) {
      // Actions 0 and 1 both go forward; any other value goes back, and a missing listener ignores
      // the click.
      0, 1 -> indicatorView.nextPageSelectedListener?.invoke()
      else -> indicatorView.prevPageSelectedListener?.invoke()
    }
  }
}
