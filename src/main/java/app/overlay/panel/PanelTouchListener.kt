package app.overlay.panel

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import org.nortador.nemo.overlay.panel.newdesigns.NortadorOverlayPanelView
import org.slf4j.LoggerFactory

/**
 * Touch listener for the panel: relays every touch to its own gesture detector,
 * whose gesture listener is built around this object.
 */
class PanelTouchListener(
  ctx: Context,
  val panelView: NortadorOverlayPanelView,
) : View.OnTouchListener {

  /**
   * The gesture listener gets this object, and through it the panel view.
   */
  val gestureDetector = GestureDetector(ctx, SwipeGestureListener(this))

  override fun onTouch(view: View?, event: MotionEvent?): Boolean {
    return handleTouch(view, event)
  }

  fun handleTouch(view: View?, event: MotionEvent?): Boolean {
    // A null event is logged and reported as not consumed.
    return if (event == null) {
      LOGGER.warn("Event was null for onTouch")
      false
    } else {
      // The detector's result decides whether the touch is consumed.
      gestureDetector.onTouchEvent(event)
    }
  }

  /** A swipe to the right brings the previous background, one to the left the next. */
  fun onSwipeRight() = panelView.showPreviousBackground()

  fun onSwipeLeft() = panelView.showNextBackground()

  fun onSwipeTop() = LOGGER.debug("No action for a swipe up")

  fun onSwipeBottom() = LOGGER.debug("No action for a swipe down")

  companion object {
    val LOGGER = LoggerFactory.getLogger(PanelTouchListener::class.java)
  }
}
