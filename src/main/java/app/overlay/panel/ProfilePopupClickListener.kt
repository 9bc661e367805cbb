/*
 * Routes clicks on the profile popup to the host AvatarOverlayController taken from its listener,
 * and does nothing when none is set. Actions 0 and 1 both clear state in a viewModelScope
 * coroutine, action 2 resumes listening, and any other action shows the panel again from the
 * controller's lifecycleScope.
 */
package app.overlay.panel

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.overlay.ui.AvatarOverlayController
import app.overlay.ui.PanelVisibilityUpdate
import app.viewmodel.ClearStateAction
import org.nortador.nemo.overlay.panel.newdesigns.NortadorProfilePopup

/**
 * Click listener for the buttons of `NortadorProfilePopup`. Each click is routed
 * to the popup's `profileListener` (the host controller); the [action] tag
 * selects what the click does.
 */
class ProfilePopupClickListener(val popup: NortadorProfilePopup, val action: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (action) {
      0, 1 -> {
        popup.profileListener?.let { listener ->
          val overlayViewModel = (listener as AvatarOverlayController).viewModel
          // ClearStateAction gets null as its second argument and is cast to the block type that
          // launch expects.
          overlayViewModel.viewModelScope.launch(block = ClearStateAction(overlayViewModel, null) as suspend CoroutineScope.() -> Unit)
        }
      }

      2 -> {
        popup.profileListener?.let { listener ->
          (listener as AvatarOverlayController).setListening(true)
        }
      }

      else -> {
        popup.profileListener?.let { listener ->
          val controller = listener as AvatarOverlayController
          // Passes true, the counterpart of the profile view's action 2, which passes false.
          controller.lifecycleScope.launch { PanelVisibilityUpdate(controller, true)() }
        }
      }
    }
  }
}
