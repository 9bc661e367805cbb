/*
 * Runs one panel callback chosen by an integer tag fixed at construction. Kinds 1 and 2 act on the
 * panel view directly. Every kind from 3 up first casts the panel's listener to
 * AvatarOverlayController, and does nothing if no listener is set. Kinds 3, 4 and 9 change uiState
 * only on one page. Kinds 5, 10, 12, 13 and 14 launch coroutines in viewModelScope, so the click
 * returns before that work ends.
 */
package app.overlay.panel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.model.FeedbackState
import app.model.ScreenType as PanelPage
import app.model.PanelViewState
import app.ui.list.RoutinesAdapter
import app.viewmodel.ClearStateSuspend
import app.viewmodel.FtueProgressCoroutine
import app.viewmodel.LoadFtueStateCoroutine
import app.viewmodel.OverlayViewModel
import app.viewmodel.RefreshStateCoroutine
import app.overlay.ui.AvatarOverlayController
import org.nortador.nemo.overlay.panel.newdesigns.NortadorOverlayPanelView

/**
 * Actions handed to the panel view as callbacks; [kind] selects which one runs.
 * Kind 0 instead builds the routines adapter whose item clicks go to a
 * [PanelCallbackHandler]; every other kind runs its action and returns [Unit].
 */
class PanelActionRunner(val panelView: NortadorOverlayPanelView, val kind: Int) : () -> Any {
  override fun invoke(): Any {
    if (kind == 0) {
      // Each call builds a new adapter whose handler has kind 0, the routine-click path.
      return RoutinesAdapter(PanelCallbackHandler(panelView, 0))
    }
    runAction()
    return Unit
  }

  fun runAction() {
    when (kind) {
      1 -> panelView.showNextBackground()

      2 -> panelView.showPreviousBackground()

      // Votes only count while the help page is shown.
      3 -> panelView.overlayPanelViewListener?.let { listener ->
        (listener as AvatarOverlayController).viewModel.uiState.update { state ->
          when (state.panelPage) {
            // update may run this lambda more than once under contention, so it must not have side
            // effects. On any other page it returns the same state, so the flow value stays
            // unchanged.
            PanelPage.HELP -> state.copy(helpViewState = FeedbackState.LIKE)
            else -> state
          }
        }
      }

      4 -> panelView.overlayPanelViewListener?.let { listener ->
        (listener as AvatarOverlayController).viewModel.uiState.update { state ->
          when (state.panelPage) {
            // Mirrors kind 3 but records a dislike.
            PanelPage.HELP -> state.copy(helpViewState = FeedbackState.DISLIKE)
            else -> state
          }
        }
      }

      5 -> panelView.overlayPanelViewListener?.let { listener ->
        val overlayViewModel: OverlayViewModel = (listener as AvatarOverlayController).viewModel
        // The guest's login-success flag is cleared at once; the FTUE state load runs later in the view model scope.
        overlayViewModel.getOverlayHelpMode().store.state.value = false
        // The coroutine belongs to viewModelScope, so it is cancelled if the view model is cleared
        // before it ends.
        overlayViewModel.viewModelScope.launch { LoadFtueStateCoroutine(overlayViewModel)() }
      }

      // Kind 6 and the else branch open the same privacy page, and kinds 7 and 15 open the same
      // terms page.
      6 -> panelView.overlayPanelViewListener?.let { listener ->
        (listener as AvatarOverlayController).viewModel.openUrl(
          "https://www.company.example/privacy-policy"
        )
      }

      7 -> panelView.overlayPanelViewListener?.let { listener ->
        (listener as AvatarOverlayController).viewModel.openUrl(
          "https://www.company.example/terms-conditions"
        )
      }

      8 -> panelView.overlayPanelViewListener?.let { listener ->
        val overlayViewModel = (listener as AvatarOverlayController).viewModel
        // This url is read from the sign-in use case each time, not fixed in this file.
        overlayViewModel.openUrl(overlayViewModel.sendEmailSignInLinkUseCase.installationGuideUrl)
      }

      // Only takes effect while the authentication start page is shown.
      9 -> panelView.overlayPanelViewListener?.let { listener ->
        val overlayViewModel = (listener as AvatarOverlayController).viewModel
        // A hand-written compare-and-set loop that works like update. It rereads the value and
        // retries until no other writer changed it in between.
        var oldValue: PanelViewState
        var newValue: PanelViewState
        do {
          val stateFlow = overlayViewModel.uiState
          oldValue = stateFlow.value
          newValue = when (oldValue.panelPage) {
            // Example: on INIT_AUTH with the dialog hidden, the copy makes it visible. On any
            // other page newValue equals oldValue, so compareAndSet succeeds without a change.
            PanelPage.INIT_AUTH -> oldValue.copy(isCloseApplicationDialogVisible = true)
            else -> oldValue
          }
        } while (!stateFlow.compareAndSet(oldValue, newValue))
      }

      10 -> panelView.overlayPanelViewListener?.let { listener ->
        val overlayViewModel = (listener as AvatarOverlayController).viewModel
        // FTUE progress runs asynchronously, and this handler does not wait for it.
        overlayViewModel.viewModelScope.launch { FtueProgressCoroutine(overlayViewModel)() }
      }

      11 -> panelView.overlayPanelViewListener?.let { listener ->
        (listener as AvatarOverlayController).onFtueFinished()
      }

      12 -> panelView.overlayPanelViewListener?.let { listener ->
        val overlayViewModel = (listener as AvatarOverlayController).viewModel
        // This clears the flag held by hideLoginSuccessUseCase, not the help-mode flag that kind 5
        // clears, before the state-clearing coroutine starts.
        overlayViewModel.hideLoginSuccessUseCase.store.state.value = false
        // ClearStateSuspend gets null as its second argument and is cast to the block type that
        // launch expects.
        overlayViewModel.viewModelScope.launch(block = ClearStateSuspend(overlayViewModel, null) as suspend CoroutineScope.() -> Unit)
      }

      13 -> panelView.overlayPanelViewListener?.let { listener ->
        val overlayViewModel = (listener as AvatarOverlayController).viewModel
        overlayViewModel.viewModelScope.launch { RefreshStateCoroutine(overlayViewModel)() }
      }

      14 -> panelView.overlayPanelViewListener?.let { listener ->
        val overlayViewModel = (listener as AvatarOverlayController).viewModel
        // Same refresh as kind 13.
        overlayViewModel.viewModelScope.launch { RefreshStateCoroutine(overlayViewModel)() }
      }

      15 -> panelView.overlayPanelViewListener?.let { listener ->
        (listener as AvatarOverlayController).viewModel.openUrl(
          "https://www.company.example/terms-conditions"
        )
      }

      else -> panelView.overlayPanelViewListener?.let { listener ->
        (listener as AvatarOverlayController).viewModel.openUrl(
          "https://www.company.example/privacy-policy"
        )
      }
    }
  }
}
