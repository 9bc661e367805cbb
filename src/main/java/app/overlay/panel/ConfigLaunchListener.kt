/*
 * Opens the configuration screen on a long click of the panel, taking the Context from the panel's
 * listener cast to AvatarOverlayController; with no listener set, the click does nothing.
 */
package app.overlay.panel

import android.content.Intent
import android.view.View
import app.overlay.ui.AvatarOverlayController
import org.nortador.nemo.config.ui.ConfigActivity
import org.nortador.nemo.overlay.panel.newdesigns.NortadorOverlayPanelView

/** Long-click opens the config activity. */
class ConfigLaunchListener(
    val panelView: NortadorOverlayPanelView,
) : View.OnLongClickListener {
  override fun onLongClick(v: View?): Boolean {
    panelView.overlayPanelViewListener?.let { listener ->
      val controller = listener as AvatarOverlayController
      val ctx = controller.context
      // The new-task flag lets the activity start even when the controller's context is not an
      // activity.
      ctx.startActivity(Intent(ctx, ConfigActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
    // The long click counts as handled even when no listener is set, so no ordinary click follows
    // it.
    return true
  }
}
