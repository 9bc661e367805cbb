/*
 * Handles every click on the overlay panel with one listener class, choosing the behaviour from
 * the integer action code fixed at construction. Codes 1, 3 and 4 only change the panel
 * background. Every other code reaches the view model through the panel's
 * overlayPanelViewListener, which must be an AvatarOverlayController; when that listener is null
 * the click does nothing. Those branches update uiState atomically, launch work in viewModelScope,
 * open links, or record analytics. Any code outside 0 to 18 falls through to a loading reset.
 */
package app.overlay.panel

import android.view.View
import androidx.lifecycle.viewModelScope
import app.agent.DesktopChatAgent
import app.analytics2.FooterItem
import app.analytics2.FtueEvent
import app.analytics2.HomeTab
import app.avatar.ClearState
import app.avatar.StateStore
import app.overlay.ui.AvatarOverlayController
import app.viewmodel.ftueIndexSaver
import app.viewmodel.IoTaskCoroutine
import app.viewmodel.LoadFtueStateCoroutine
import app.viewmodel.LoadOnIoCoroutine
import app.viewmodel.RemoteBuzzAction
import app.viewmodel.ResetLoadingAction
import app.visibility.AppStoppedReason
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.nortador.nemo.overlay.panel.newdesigns.NortadorOverlayPanelView
import app.model.ScreenType as PanelPage

/** Shared click handler for the panel's buttons; [action] selects which button is handled. */
class PanelClickListener(
        private val panel: NortadorOverlayPanelView,
        private val action: Int
) : View.OnClickListener {
    /**
     * The clicked view is ignored, so the same instance gives the same result whichever view it is
     * attached to.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // A null listener turns this and every listener-based branch into a no-op.
                panel.overlayPanelViewListener?.let {
                    (it as AvatarOverlayController).viewModel
                        .startTask("https://help.example/hc/en-us/articles/voice-request-guide")
                }
            }
            1 -> {
                panel.showNextBackground()
            }
            2 -> {
                panel.overlayPanelViewListener?.let {
                    val viewModel = (it as AvatarOverlayController).viewModel
                    // updateAndGet returns the state it just wrote, so the coroutine receives the
                    // flipped flag; if the flag was false, IoTaskCoroutine gets true even if
                    // another update lands before it runs.
                    val state = viewModel.uiState.updateAndGet { q ->
                        q.copy(isPanelMinimized = !q.isPanelMinimized)
                    }
                    // Launched in viewModelScope, so the task is cancelled when the view model is
                    // cleared and the click handler does not wait for it.
                    viewModel.viewModelScope.launch { IoTaskCoroutine(viewModel, state.isPanelMinimized).run() }
                }
            }
            3 -> {
                panel.showNextBackground()
            }
            4 -> {
                panel.showPreviousBackground()
            }
            5 -> {
                panel.overlayPanelViewListener?.let {
                    val viewModel = (it as AvatarOverlayController).viewModel
                    // Restarts the tutorial at page 0 only while the FTUE_TUTORIAL page is shown;
                    // on any other page the state is returned unchanged.
                    viewModel.uiState.update { q ->
                        when (q.panelPage) {
                            PanelPage.FTUE_TUTORIAL -> q.copy(currentFTUETutorialPageIdx = 0)

                            else -> q
                        }
                    }
                }
            }
            6 -> {
                panel.overlayPanelViewListener?.let {
                    (it as AvatarOverlayController).onFtueFinished()
                }
            }
            // Same behaviour as code 6: both codes finish the FTUE through the controller.
            7 -> {
                panel.overlayPanelViewListener?.let {
                    (it as AvatarOverlayController).onFtueFinished()
                }
            }
            8 -> {
                panel.overlayPanelViewListener?.let {
                    val viewModel = (it as AvatarOverlayController).viewModel
                    viewModel.uiState.update { q -> q.resetIfInitAuth() }
                }
            }
            9 -> {
                panel.overlayPanelViewListener?.let {
                    val viewModel = (it as AvatarOverlayController).viewModel
                    viewModel.uiState.update { q -> q.resetIfInitAuth() }
                    // The flag is set after the state reset, so anything observing this flow sees
                    // the reset state already applied.
                    viewModel.observeFtueInterruptionUseCase.clipboard.flow.value = AppStoppedReason
                }
            }
            10 -> {
                panel.overlayPanelViewListener?.let {
                    val viewModel = (it as AvatarOverlayController).viewModel
                    viewModel.uiState.update { q -> q.resetIfInitAuth() }
                }
            }
            11 -> {
                panel.overlayPanelViewListener?.let {
                    // The current background index is read once and reused both as the tutorial
                    // page and as the value saved below.
                    val index = panel.currentBackgroundIndex
                    val viewModel = (it as AvatarOverlayController).viewModel
                    (viewModel.stateStore as StateStore).dispatch(ClearState(false))
                    // With background index 2, the panel moves to PRE_FTUE_TUTORIAL with the
                    // tutorial started, not completed, and on page 2.
                    viewModel.uiState.update { q ->
                        q.copy(
                            panelPage = PanelPage.PRE_FTUE_TUTORIAL,
                            isFTUETutorialStarted = true,
                            isFTUETutorialCompleted = false,
                            currentFTUETutorialPageIdx = index
                        )
                    }
                    // The index is saved asynchronously, so the analytics event below is sent
                    // without waiting for the save.
                    viewModel.viewModelScope.launch { ftueIndexSaver(viewModel, index) }
                    viewModel.analyticsClient.trackFtueAction(FtueEvent.REMIND)
                }
            }
            12 -> {
                panel.overlayPanelViewListener?.let {
                    val controller = it as AvatarOverlayController
                    // The footer interaction is recorded before the help task starts, and the
                    // toolbar event after it.
                    controller.getAnalytics().trackUiInteraction(FooterItem.FOOTER_HELP, null)
                    val viewModel = controller.viewModel
                    viewModel.startTask("https://help.example/hc/en-us")
                    viewModel.analyticsClient.trackToolbarButton(HomeTab.HELP)
                }
            }
            13 -> {
                panel.overlayPanelViewListener?.let {
                    val controller = it as AvatarOverlayController
                    controller.getAnalytics().trackUiInteraction(FooterItem.FOOTER_FIND_MY_REMOTE, null)
                    val viewModel = controller.viewModel
                    // The action object is cast to a suspending block so launch can run it; the
                    // cast must hold at runtime.
                    viewModel.viewModelScope.launch(block = RemoteBuzzAction(viewModel, null) as suspend CoroutineScope.() -> Unit)
                }
            }
            14 -> {
                panel.overlayPanelViewListener?.let {
                    val controller = it as AvatarOverlayController
                    controller.getAnalytics().trackUiInteraction(FooterItem.BACK, null)
                    controller.viewModel.resetUiState()
                }
            }
            15 -> {
                panel.overlayPanelViewListener?.let {
                    val viewModel = (it as AvatarOverlayController).viewModel
                    val uiState = viewModel.uiState
                    // The page is read once, and the branches act on that snapshot even if uiState
                    // changes meanwhile.
                    when (uiState.value.panelPage) {
                        PanelPage.PAIR_STEPS -> {
                            // launch returns at once, so the tutorial advances without waiting for
                            // the load to finish.
                            viewModel.viewModelScope.launch { LoadOnIoCoroutine(viewModel)() }
                            uiState.update { q -> q.advanceTutorial() }
                        }
                        PanelPage.FTUE_TUTORIAL -> uiState.update { q -> q.advanceTutorial() }
                        PanelPage.AUTH_SUCCESSFUL -> {
                            // The login-success flag is cleared before the FTUE state starts
                            // loading.
                            viewModel.hideLoginSuccessUseCase.onLoginSuccessFlag.value = false
                            viewModel.viewModelScope.launch { LoadFtueStateCoroutine(viewModel)() }
                        }
                        else -> {  }
                    }
                }
            }
            16 -> {
                panel.overlayPanelViewListener?.let {
                    val controller = it as AvatarOverlayController
                    controller.getAnalytics().trackUiInteraction(FooterItem.FOOTER_EXPLORE_NORTADOR, null)
                    val viewModel = controller.viewModel
                    viewModel.startTask("https://help.example/hc/en-us/sections/guides")
                    viewModel.analyticsClient.trackToolbarButton(HomeTab.EXPLORE)
                }
            }
            17 -> {
                panel.overlayPanelViewListener?.let {
                    val viewModel = (it as AvatarOverlayController).viewModel
                    // Help is hidden before the chat toggle is tracked on the chat handler, which
                    // must be a DesktopChatAgent.
                    viewModel.hideOverlayHelp()
                    viewModel.analyticsClient.trackToolbarButton(HomeTab.CHAT)
                    (viewModel.chatHandler as DesktopChatAgent).trackChatToggle()
                }
            }
            18 -> {
                // Opens the portal through openUrl instead of startTask, unlike the help links.
                panel.overlayPanelViewListener?.let {
                    (it as AvatarOverlayController).viewModel.openUrl("https://portal.example")
                }
            }
            else -> {
                // Any other code, including negative values, resets loading in the background.
                panel.overlayPanelViewListener?.let {
                    val viewModel = (it as AvatarOverlayController).viewModel
                    viewModel.viewModelScope.launch(block = ResetLoadingAction(viewModel, null) as suspend CoroutineScope.() -> Unit)
                }
            }
        }
    }
}
