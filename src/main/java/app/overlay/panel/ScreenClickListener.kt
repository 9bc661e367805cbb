/*
 * The screen state is fixed when the listener is built, so every click replays that same state,
 * not whatever screen is current. The is-check smart-casts it, so it goes straight to
 * setHelpState.
 */
package app.overlay.panel

import android.view.View
import app.model.HelpState
import app.model.PanelVisibility
import app.model.ScreenState
import ui.binding.OverlayLayoutBinding
import org.nortador.nemo.overlay.panel.newdesigns.NortadorOverlayPanelView

/** Help screen: restart the help page; otherwise only log. The panel is minimized afterwards either way. */
class ScreenClickListener(
    val screen: ScreenState,
    val target: OverlayLayoutBinding,
    val panelView: NortadorOverlayPanelView,
) : View.OnClickListener {
  override fun onClick(v: View?) {
    val screenOfClick: ScreenState = screen
    val overlay = target
    val parent = panelView
    when (screenOfClick) {
      is HelpState ->
          overlay.nortadorHelpView.setHelpState(screenOfClick)
      else ->
          NortadorOverlayPanelView.LOGGER.debug(
              "No action defined for ${screenOfClick::class.simpleName} screen"
          )
    }
    // Set after the help state, so the help view already holds the new state when the panel's
    // visibility changes.
    parent.setPanelVisibility(PanelVisibility.MinimizedGone)
  }
}
