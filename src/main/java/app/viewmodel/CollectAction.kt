/*
 * Turns values from many flows into overlay state changes, with each instance bound to one caseId
 * that decides how emit casts an incoming value and what it does with it. Depending on the case, a
 * value becomes an avatar event sent through viewModel.onAvatarEvent, an update of
 * viewModel._uiState or _headerState, an update of the state store, or a change to the app's
 * overlay app-op. Boolean cases go through applyToggle and case 0 goes through updateText, and
 * both of them switch on caseId again. A value whose type does not match its case makes the cast
 * throw ClassCastException. Any caseId without its own branch, such as 21, is written as the
 * header date string.
 */
package app.viewmodel

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import app.analytics2.HomeTab
import app.announcement.Option
import app.avatar.StateStore
import backgrounds.BackgroundList
import app.connection2.NotVisibleState
import app.connection2.OpenState
import app.connection2.UserProfile
import app.connection2.VisibilityState
import app.connection2.VisibleState
import app.launcher.PanelVisibilityUtils
import app.model.PanelVisibility
import app.model.RoleProvider
import app.model.ScreenType
import app.model.FeedbackState
import app.model.Success
import app.model.UserRole
import app.onboarding.UpdateStatus
import app.model.CustomRoutine
import org.nortador.nemo.R
import org.nortador.nemo.metrics.MetricName
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * The collector keeps no state beyond viewModel and caseId, so instances with different caseIds
 * all read and write the same shared view model state.
 */
class CollectAction(
    private val viewModel: OverlayViewModel,
    private val caseId: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (caseId) {
            0 -> updateText(value as String)
            1 -> {
                val reminder = value as app.reminder.ReminderRequest
                // The open button is added only when the reminder has a url, so a reminder without
                // one shows only the dismiss button, whose click does nothing.
                val options = buildList {
                    reminder.url?.let { url -> add(Option(viewModel.resourceProvider.getString(R.string.reminder_button_open), false, onClick = { viewModel.openReminderUrl(url) })) }
                    add(Option(viewModel.resourceProvider.getString(R.string.reminder_button_dismiss), false, onClick = {}))
                }
                viewModel.onAvatarEvent(app.avatar.CloudUserResponseNotificationReceived(reminder.text, options, 15000L))
            }
            // Only the two disambiguation states switch help off; every other avatar state
            // switches it on.
            2 -> when (((value as app.avatar.AvatarStateData).avatarState)) {
                app.avatar.AvatarState.AVATAR_CONTEXTUAL_SUGGESTION_DISAMBIGUATION,
                app.avatar.AvatarState.USER_NORTADOR_RESPONSE_DISAMBIGUATION -> viewModel._uiState.update { it.copy(isHelpActive = false) }
                else -> viewModel._uiState.update { it.copy(isHelpActive = true) }
            }
            // All six of these ids carry a Boolean and share applyToggle, which branches on caseId
            // again.
            3, 4, 5, 10, 14, 15 -> applyToggle(value as Boolean)
            // The emitted value is ignored, and each emission clears the avatar state with false.
            6 -> viewModel.onAvatarEvent(app.avatar.ClearState(false))
            7 -> {
                // A failed Result becomes an empty list, which still yields Success.
                val routines = (value as Result<List<CustomRoutine>>).getOrDefault(emptyList())
                viewModel._uiState.update { it.copy(customRoutinesState = Success(routines)) }
            }
            8 -> viewModel._uiState.update { it.copy(backgroundList = value as BackgroundList) }
            9 -> {
                val update = value as UpdateStatus
                OverlayViewModel.log.debug("Received OTA update status: {}", update)
                // UpdateFailed is handled like UpdateAvailable, so a failed update offers the OTA
                // again; any other status sends no event.
                when {
                    update == app.onboarding.NoUpdateAvailable -> viewModel.onAvatarEvent(app.avatar.ClearState(true))
                    update == app.onboarding.UpdateAvailable || update == app.onboarding.UpdateFailed -> viewModel.onAvatarEvent(app.avatar.OtaAvailableState)
                    update == app.onboarding.UpdateInProgress -> viewModel.onAvatarEvent(app.avatar.OtaInProgressState)
                }
            }
            // Each emission sends one of the two events, even when the visibility has not changed
            // since the last one.
            11 -> if (PanelVisibilityUtils.isVisible(value as PanelVisibility)) {
                viewModel.onAvatarEvent(app.avatar.OverlayPanelVisible)
            } else {
                viewModel.onAvatarEvent(app.avatar.OverlayPanelInvisible)
            }
            // Only VisibleState and NotVisibleState act, and the panel is set visible only while
            // it is hidden, so a repeated VisibleState leaves the state untouched.
            12 -> when (value as VisibilityState) {
                is VisibleState -> if (!viewModel._uiState.value.isPanelVisible) {
                    viewModel._uiState.update { it.withPanelVisible(true) }
                }
                is NotVisibleState -> viewModel.hideOverlayHelp()
                else -> Unit
            }
            // Values other than OpenState are ignored. The current page is saved as previousPage
            // before HELP replaces it, and the panel is shown afterwards in a separate update,
            // only if it was hidden.
            13 -> if (value is OpenState) {
                viewModel._uiState.update {
                    it.copy(
                        helpViewState = FeedbackState.INITIAL,
                        previousPage = it.panelPage,
                        panelPage = ScreenType.HELP,
                    )
                }
                if (!viewModel._uiState.value.isPanelVisible) {
                    viewModel._uiState.update { it.withPanelVisible(true) }
                }
            }
            16 -> {
                val connectedStatus = value as RoleProvider
                OverlayViewModel.log.debug("Auth connection status: {}", connectedStatus)
                // Each login state sets authenticationViewStatus, and most also pick a page by
                // role: TEACHER gets the _TEACHER screen and any other role gets the plain one.
                // For example, LoginFailureState with role TEACHER leads to
                // AUTH_FAILED_SERVER_ERROR_TEACHER.
                when (connectedStatus) {
                    is app.model.LoginInProgressState -> {
                        viewModel._uiState.update {
                            it.copy(
                                authenticationViewStatus = connectedStatus,
                                panelPage = if (connectedStatus.role == UserRole.TEACHER) ScreenType.INIT_AUTH_TEACHER else ScreenType.INIT_AUTH,
                            )
                        }
                    }
                    is app.model.LoginSuccessfulState -> {
                        viewModel._uiState.update {
                            it.copy(
                                authenticationViewStatus = connectedStatus,
                                panelPage = if (connectedStatus.role == UserRole.TEACHER) ScreenType.AUTH_SUCCESSFUL_TEACHER else ScreenType.AUTH_SUCCESSFUL,
                            )
                        }
                        // A successful login is tracked as a LOGIN toolbar button event after the
                        // state update.
                        viewModel.analyticsClient.trackToolbarButton(HomeTab.LOGIN)
                    }
                    is app.model.AuthConnectedState -> {
                        viewModel._uiState.update {
                            // Only the plain AUTH_SUCCESSFUL page moves on to NORMAL;
                            // AUTH_SUCCESSFUL_TEACHER and every other page stay as they are.
                            if (it.panelPage == ScreenType.AUTH_SUCCESSFUL) {
                                it.copy(
                                    authenticationViewStatus = connectedStatus,
                                    panelPage = ScreenType.NORMAL,
                                )
                            } else {
                                it.copy(
                                    authenticationViewStatus = connectedStatus,
                                )
                            }
                        }
                        // The connected and disconnected auth states also tell the avatar that the
                        // Wi-Fi connection changed.
                        viewModel.onAvatarEvent(app.avatar.WifiConnectionChanged(isConnected = true))
                    }
                    is app.model.LoginDisconnectedState -> {
                        viewModel._uiState.update {
                            it.copy(
                                authenticationViewStatus = connectedStatus,
                                panelPage = if (connectedStatus.role == UserRole.TEACHER) ScreenType.AUTH_FAILED_NO_INTERNET_TEACHER else ScreenType.AUTH_FAILED_NO_INTERNET,
                            )
                        }
                    }
                    is app.model.LoginInitFailedState, is app.model.LoginFailureState -> {
                        viewModel._uiState.update {
                            it.copy(
                                authenticationViewStatus = connectedStatus,
                                panelPage = if (connectedStatus.role == UserRole.TEACHER) ScreenType.AUTH_FAILED_SERVER_ERROR_TEACHER else ScreenType.AUTH_FAILED_SERVER_ERROR,
                            )
                        }
                    }
                    is app.model.AuthDisconnectedState -> {
                        viewModel._uiState.update { it.copy(authenticationViewStatus = connectedStatus) }
                        viewModel.onAvatarEvent(app.avatar.WifiConnectionChanged(isConnected = false))
                    }
                    else -> viewModel._uiState.update { it.copy(authenticationViewStatus = connectedStatus) }
                }
            }
            // The value is ignored, and every emission shows the same fixed thank-you alert.
            17 -> viewModel.onAvatarEvent(app.avatar.NortadorSuccessAlert("Thanks for the feedback!"))
            18 -> viewModel._uiState.update { it.copy(userProfile = value as UserProfile) }
            19 -> viewModel._headerState.update { it.copy(time = value as String) }
            20 -> viewModel._headerState.update { it.copy(meridiem = value as String) }
            else -> viewModel._headerState.update { it.copy(date = value as String) }
        }
    }

    /**
     * Sends the text to the avatar as a user transcript for case 0, and otherwise writes it into
     * the header field for the case.
     */
    private suspend fun updateText(text: String) {
        when (caseId) {
            0 -> viewModel.onAvatarEvent(app.avatar.UserTranscriptReceived(text))
            19 -> viewModel._headerState.update { it.copy(time = text) }
            20 -> viewModel._headerState.update { it.copy(meridiem = text) }
            else -> viewModel._headerState.update { it.copy(date = text) }
        }
    }

    /**
     * Handles every Boolean case from emit, where enabled is the emitted flag; case 15 falls into
     * the else branch.
     */
    private suspend fun applyToggle(enabled: Boolean) {
        when (caseId) {
            // Full-screen visibility changes need no action here.
            3 -> Unit
            4 -> {
                if (enabled) {
                    viewModel.onAvatarEvent(app.avatar.ShouldHide)
                } else {
                    viewModel.onAvatarEvent(app.avatar.ShouldBecomeVisible)
                }
                // This runs after the avatar event. The panel shows only when the flag is off and
                // it was visible before or was set to be visible after hiding.
                viewModel._uiState.update {
                    // For example, a visible panel with the flag true gives isPanelVisible false
                    // and isVisibleAfterBeingHidden true. A later false then gives true && (false
                    // || true), so the panel comes back and the saved flag becomes false.
                    it.copy(
                        isPanelVisible = !enabled && (it.isPanelVisible || it.isVisibleAfterBeingHidden),
                        isVisibleAfterBeingHidden = it.isPanelVisible,
                    )
                }
            }
            5 -> {
                val useCase = viewModel.hideAppAnnouncementUseCase
                // The emitted flag is the inverse of the overlay permission, so true turns the
                // overlay off.
                val allowOverlay = !enabled
                useCase.logger.debug("Setting overlay permission to $allowOverlay")
                if (!allowOverlay) {
                    // The ANNOUNCEMENT_SHOWN counter rises only when the overlay is being turned
                    // off.
                    useCase.metricsClient.counterIncrement(MetricName.ANNOUNCEMENT_SHOWN)
                }
                val context: Context = useCase.context
                val packageManager: PackageManager = context.packageManager
                val packageName = context.packageName
                // The mode cannot be set without the app's uid, so a missing package ends this
                // case after printing the stack trace.
                val uid = try {
                    val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(packageName, 0)
                    applicationInfo.uid
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    return
                }
                try {
                    // setMode is not public API, so it is reached through reflection; op 24 is OP_SYSTEM_ALERT_WINDOW.
                    val setMode = AppOpsManager::class.java.getDeclaredMethod(
                        "setMode",
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                    )
                    // Mode 1 is AppOpsManager.MODE_IGNORED and 0 is MODE_ALLOWED, which matches
                    // allowOverlay. Any failure from reflection or from the call is caught below
                    // and only logged.
                    setMode.invoke(context.getSystemService("appops"), 24, uid, packageName, if (enabled) 1 else 0)
                    useCase.logger.debug("Overlay permission granted to $packageName")
                } catch (e: Exception) {
                    useCase.logger.error("Unable to modify overlay permission ($allowOverlay)", e)
                }
            }
            10 -> {
                // Starting a voice command hides the help panel if it is showing, except on the
                // FTUE tutorial page, which stays open.
                if (enabled) {
                    viewModel.onAvatarEvent(app.avatar.VoiceCommandStart)
                    if (viewModel._uiState.value.isPanelVisible && viewModel._uiState.value.panelPage != ScreenType.FTUE_TUTORIAL) {
                        viewModel.hideOverlayHelp()
                    }
                } else {
                    // Ending a voice command clears the avatar state only while the panel is
                    // hidden, so a visible panel keeps its state.
                    viewModel.onAvatarEvent(app.avatar.VoiceCommandEnd)
                    if (!viewModel._uiState.value.isPanelVisible) {
                        viewModel.onAvatarEvent(app.avatar.ClearState(false))
                    }
                }
            }
            // Case 14 only records the launch flag. Case 15 writes visibilityAfterReset into the
            // state store, and the cast to StateStore throws if the store has another type.
            14 -> viewModel._uiState.update { it.copy(isLaunchExperience = enabled) }
            else -> (viewModel.stateStore as StateStore).state.update {
                it.copy(
                    visibilityAfterReset = enabled,
                )
            }
        }
    }
}
