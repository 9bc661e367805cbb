/*
 * Handles clicks on the profile view's buttons. Each click casts the view's listener to
 * AvatarOverlayController, and nothing happens when no listener is set. Postponing runs in
 * viewModelScope and the panel visibility change runs in the controller's lifecycleScope, so
 * neither blocks the click. The fallback action gathers build, device and environment details into
 * an about dialog and shows it as an application overlay window.
 */
package app.overlay.panel

import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.about.ProfileCloseListener
import app.environment.DevelopmentEnvironment
import app.environment.PreProductionEnvironment
import app.environment.ProductionEnvironment
import app.environment.EnvironmentProvider
import app.storage.DeviceIdStore
import org.koin.core.context.GlobalContext
import app.overlay.ui.AvatarOverlayController
import app.overlay.ui.PanelVisibilityUpdate
import app.viewmodel.PostponeCoroutine
import org.nortador.nemo.R
import org.nortador.nemo.overlay.panel.newdesigns.NortadorOverlayProfileView

/**
 * Click listener for the buttons of `NortadorOverlayProfileView`. Each click is
 * routed to the view's `overlayProfileListener` (the host controller); the
 * [action] tag selects what the click does. The last action shows an
 * "about" dialog over other apps.
 */
class ProfileClickListener(
  val profileView: NortadorOverlayProfileView,
  val action: Int,
) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (action) {
      0 -> {
        profileView.overlayProfileListener?.let { listener ->
          val overlayViewModel = (listener as AvatarOverlayController).viewModel
          // PostponeCoroutine gets null as its second argument and is cast to the block type that
          // launch expects.
          overlayViewModel.viewModelScope.launch(block = PostponeCoroutine(overlayViewModel, null) as suspend CoroutineScope.() -> Unit)
        }
      }

      1 -> {
        profileView.overlayProfileListener?.let { listener ->
          (listener as AvatarOverlayController).setListening(false)
        }
      }

      2 -> {
        profileView.overlayProfileListener?.let { listener ->
          val controller = listener as AvatarOverlayController
          // Runs in the controller's lifecycleScope, so the update is cancelled if that lifecycle
          // is destroyed first.
          controller.lifecycleScope.launch { PanelVisibilityUpdate(controller, false)() }
        }
      }

      3 -> {
        profileView.overlayProfileListener?.let { listener ->
          (listener as AvatarOverlayController).viewModel.openUrl(
            "https://www.company.example/terms-conditions"
          )
        }
      }

      4 -> {
        profileView.overlayProfileListener?.let { listener ->
          (listener as AvatarOverlayController).viewModel.openUrl(
            "https://www.company.example/privacy-policy"
          )
        }
      }

      else -> {
        profileView.overlayProfileListener?.let { listener ->
          // The dialog is built from the overlay host's context, not from an activity.
          val context = (listener as AvatarOverlayController).context
          val builder =
            AlertDialog.Builder(context, R.style.Theme_Dialog).setTitle("About Acme Panel")
          val message =
            StringBuilder("\nVersion Name : 1.19.5\nVersion Code : 1019005\nFlavor : oem\nBuild Type : release\n")
          // Device id and environment are looked up in the Koin container at click time, so both
          // must be registered before this runs.
          message.append("Device Id : " + GlobalContext.get().get<DeviceIdStore>().getDeviceId().deviceId).append('\n')
          message.append(
            "Environment : " +
              when (GlobalContext.get().get<EnvironmentProvider>().current()) {
                is DevelopmentEnvironment -> "Dev"
                is PreProductionEnvironment -> "PreProd"
                is ProductionEnvironment -> "Prod"
                else -> "Stage"
              }
          ).append('\n')
          // setCancelable(true) also lets the back key dismiss the dialog, besides the Close
          // button.
          val dialog =
            builder
              .setMessage(message.toString())
              .setNegativeButton("Close", ProfileCloseListener())
              .setCancelable(true)
              .create()
          // The window type is set before show() so it applies. Showing TYPE_APPLICATION_OVERLAY
          // needs the draw-over-other-apps permission.
          dialog.getWindow()?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
          dialog.show()
        }
      }
    }
  }
}
