package app.overlay.panel

import android.view.View
import androidx.lifecycle.viewModelScope
import app.agent.DesktopChatAgent
import app.analytics2.AnalyticsTracker
import app.analytics2.FooterItem
import app.analytics2.FtueEvent
import app.analytics2.HomeTab
import app.avatar.ClearState
import app.avatar.StateStore
import app.overlay.ui.AvatarOverlayController
import app.viewmodel.FtueIndexSaver
import app.viewmodel.IoTaskCoroutine
import app.viewmodel.LoadFtueStateCoroutine
import app.viewmodel.LoadOnIoCoroutine
import app.viewmodel.RemoteBuzzAction
import app.viewmodel.ResetLoadingAction
import appstate.AppStoppedReason
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import org.nortador.nemo.overlay.panel.newdesigns.NortadorOverlayPanelView
import panelstate.PanelPage

/** Shared click handler for the panel's buttons; [action] selects which button is handled. */
class PanelClickListener(
        private val panel: NortadorOverlayPanelView,
        private val action: Int
) : View.OnClickListener {
    /**
     * Branches that use the overlay listener do nothing while it is null and expect an
     * AvatarOverlayController; any other type throws ClassCastException.
     */
    override fun onClick(v: View?) {
        // Codes 1, 3 and 4 act on the panel alone; any code outside 0 to 18 falls to the loading
        // reset.
        when (action) {
            0 -> {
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
                    // updateAndGet returns the toggled state from the same atomic update, so the
                    // coroutine gets the new flag rather than a separate later read.
                    val state = viewModel.uiState.updateAndGet { q ->
                        q.copy(showExpressionCommands = !q.showExpressionCommands)
                    }
                    viewModel.viewModelScope.launch(
                        block = IoTaskCoroutine(viewModel, state.showExpressionCommands)
                    )
                }
            }
            3 -> {
                // Same effect as code 1.
                panel.showNextBackground()
            }
            4 -> {
                panel.showPreviousBackground()
            }
            5 -> {
                panel.overlayPanelViewListener?.let {
                    val viewModel = (it as AvatarOverlayController).viewModel
                    viewModel.uiState.update { q ->
                        when (q.panelPage) {
                            // Only the tutorial page rewinds the carousel to its first background;
                            // other pages keep their state unchanged.
                            PanelPage.FTUE_TUTORIAL -> q.copy(caurouselBackgroundIndex = 0)

                            else -> q
                        }
                    }
                }
            }
            // Codes 6 and 7 both end the first-run flow.
            6 -> {
                panel.overlayPanelViewListener?.let {
                    (it as AvatarOverlayController).onFtueFinished()
                }
            }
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
                    // Same reset as codes 8 and 10, then records that the app was stopped.
                    viewModel.appStoppedNotifier.setStopReason(AppStoppedReason.STOPPED)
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
                    // Index is captured from the panel so the UI state and the saved value agree.
                    val index = panel.currentBackgroundIndex
                    val viewModel = (it as AvatarOverlayController).viewModel
                    (viewModel.avatarController as StateStore).dispatch(ClearState(false))
                    // Avatar state is cleared before the page returns to the pre-tutorial step.
                    viewModel.uiState.update { q ->
                        q.copy(
                            panelPage = PanelPage.PRE_FTUE_TUTORIAL,
                            showTutorialSteps = true,
                            ftueCompleted = false,
                            caurouselBackgroundIndex = index
                        )
                    }
                    // Persists the same index written to the state above.
                    viewModel.viewModelScope.launch(block = FtueIndexSaver(viewModel, index))
                    AnalyticsTracker.trackFtueAction(viewModel.analyticsClient, FtueEvent.REMIND)
                }
            }
            12 -> {
                panel.overlayPanelViewListener?.let {
                    val controller = it as AvatarOverlayController
                    // Interaction is tracked before the help page opens.
                    controller.analytics.trackUiInteraction(FooterItem.FOOTER_HELP, null)
                    val viewModel = controller.viewModel
                    viewModel.startTask("https://help.example/hc/en-us")
                    AnalyticsTracker.trackToolbarButton(viewModel.analyticsClient, HomeTab.HELP)
                }
            }
            13 -> {
                panel.overlayPanelViewListener?.let {
                    val controller = it as AvatarOverlayController
                    controller.analytics.trackUiInteraction(FooterItem.FOOTER_FIND_MY_REMOTE, null)
                    val viewModel = controller.viewModel
                    viewModel.viewModelScope.launch(block = RemoteBuzzAction(viewModel))
                }
            }
            14 -> {
                panel.overlayPanelViewListener?.let {
                    val controller = it as AvatarOverlayController
                    controller.analytics.trackUiInteraction(FooterItem.BACK, null)
                    controller.viewModel.resetUiState()
                }
            }
            15 -> {
                panel.overlayPanelViewListener?.let {
                    val viewModel = (it as AvatarOverlayController).viewModel
                    val uiState = viewModel.uiState
                    // Page is read once, so updates made inside a branch don't change which branch
                    // runs.
                    when (uiState.value.panelPage) {
                        PanelPage.PAIR_STEPS -> {
                            // Loading is launched before the tutorial advances; both happen on
                            // this one click.
                            viewModel.viewModelScope.launch(block = LoadOnIoCoroutine(viewModel))
                            uiState.update { q -> q.advanceTutorial() }
                        }
                        PanelPage.FTUE_TUTORIAL -> uiState.update { q -> q.advanceTutorial() }
                        PanelPage.AUTH_SUCCESSFUL -> {
                            // Flag is cleared before the first-run state is loaded.
                            viewModel.hideLoginSuccessUseCase.onLoginSuccessFlag.value = false
                            viewModel.viewModelScope.launch(block = LoadFtueStateCoroutine(viewModel))
                        }
                        else -> {  }
                    }
                }
            }
            16 -> {
                panel.overlayPanelViewListener?.let {
                    val controller = it as AvatarOverlayController
                    controller.analytics.trackUiInteraction(FooterItem.FOOTER_EXPLORE_NORTADOR, null)
                    val viewModel = controller.viewModel
                    viewModel.startTask("https://help.example/hc/en-us/sections/guides")
                    AnalyticsTracker.trackToolbarButton(viewModel.analyticsClient, HomeTab.EXPLORE)
                }
            }
            17 -> {
                panel.overlayPanelViewListener?.let {
                    // chatHandler must be a DesktopChatAgent for the toggle to be tracked; another
                    // type throws.
                    val viewModel = (it as AvatarOverlayController).viewModel
                    viewModel.hideOverlayHelp()
                    AnalyticsTracker.trackToolbarButton(viewModel.analyticsClient, HomeTab.CHAT)
                    (viewModel.chatHandler as DesktopChatAgent).trackChatToggle()
                }
            }
            18 -> {
                panel.overlayPanelViewListener?.let {
                    (it as AvatarOverlayController).viewModel.openUrl("https://portal.example")
                }
            }
            else -> {
                panel.overlayPanelViewListener?.let {
                    val viewModel = (it as AvatarOverlayController).viewModel
                    // Fallback for unmatched codes clears loading through this coroutine.
                    viewModel.viewModelScope.launch(block = ResetLoadingAction(viewModel))
                }
            }
        }
    }
}
