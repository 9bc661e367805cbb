package app.overlay.panel

import ui.binding.OverlayLayoutBinding

/** Moves the pager one page forward (`0`) or back (any other direction). */
class PagerNavigator(
    val host: OverlayLayoutBinding,
    val direction: Int,
) : () -> Unit {
  override fun invoke() {
    val pager = host.vpCustomRoutines
    // Direction 0 moves forward; every other value, negative ones included, moves back, both with
    // a smooth scroll.
    if (direction == 0) {
      pager.setCurrentItem(pager.currentItem + 1, true)
    } else {
      pager.setCurrentItem(pager.currentItem - 1, true)
    }
  }
}
