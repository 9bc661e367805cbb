package app.overlay.panel

import app.model.AuthConnectedState
import app.model.CustomRoutine
import app.model.Enabled
import app.model.Titled
import app.overlay.ui.AvatarOverlayController
import org.nortador.nemo.overlay.panel.newdesigns.NortadorOverlayPanelView

/**
 * Callbacks handed to the panel's pages; each routes the click to the host
 * [AvatarOverlayController] or its view model, [kind] selecting the behaviour:
 *
 *  - [kind] 0: routine click. An active routine is forwarded to the controller
 *    as a [CustomRoutine]; any other item is only logged.
 *  - [kind] 1: an already-built [CustomRoutine] is forwarded to the controller.
 *  - else: a url is started as a task when authentication is connected,
 *    otherwise it is opened.
 */
class PanelCallbackHandler(
    val panelView: NortadorOverlayPanelView,
    val kind: Int,
) : (Any?) -> Unit {
  /**
   * Each kind expects its own argument type; a mismatched argument, or a listener that is not an
   * AvatarOverlayController, throws ClassCastException.
   */
  override fun invoke(arg: Any?) {
    when (kind) {
      0 -> {
        val item = arg as Titled
        // Only items that are also Enabled count as active; their action and parameters build the
        // routine, with the last flag set to true.
        val isActive = item as? Enabled
        if (isActive != null) {
          // With no listener set, the click is dropped silently.
          panelView.overlayPanelViewListener?.let { listener ->
            val routine =
                CustomRoutine(
                    item.title,
                    isActive.action,
                    isActive.actionParams,
                    true,
                )
            (listener as AvatarOverlayController).onRoutineClicked(routine)
          }
        } else {
          NortadorOverlayPanelView.LOGGER.debug("Click on no active routine {}", item)
        }
      }

      1 -> {
        val routine = arg as CustomRoutine
        panelView.overlayPanelViewListener?.let { listener ->
          (listener as AvatarOverlayController).onRoutineClicked(routine)
        }
      }

      else -> {
        val panelUrl = arg as String
        panelView.overlayPanelViewListener?.let { listener ->
          val viewModel = (listener as AvatarOverlayController).viewModel
          // The authentication status is read once, at click time.
          if (viewModel.uiState.value.authenticationViewStatus is AuthConnectedState) {
            viewModel.startTask(panelUrl)
          } else {
            viewModel.openUrl(panelUrl)
          }
        }
      }
    }
  }
}
