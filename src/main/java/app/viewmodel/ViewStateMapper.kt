package app.viewmodel

import agent.model.KeyEventImpl
import app.access.toJsonObject
import app.connection2.PairingState
import app.launcher.isVisible
import app.model.*
import app.usb.rcu.*
import app.util.isTeacher
import backgrounds.BackgroundList
import backgrounds.DrawableResource
import firmware.InternalFinishedDongleState
import firmware.InternalFinishedRcuState
import welronor.WindowAgentSnapshot
import input.RcuKey
import kotlinx.coroutines.flow.FlowCollector
import net.obverel.foregroundAgents
import org.nortador.nemo.R

// The index selects which mapping or filter is applied before a value is forwarded downstream.
class ViewStateMapper<T>(
    @JvmField val downstream: FlowCollector<Any?>,
    @JvmField val index: Int
) : FlowCollector<T> {
    /**
     * Each index expects one input type, and the cast throws ClassCastException on any other type.
     * Indexes outside 0..18 fall to the last branch, which treats the value as a
     * WindowAgentSnapshot.
     */
    override suspend fun emit(value: T) {
        when (index) {
            0 -> emitPredicateResult(value)
            // Forwards Unit for every value, discarding its content.
            1 -> downstream.emit(Unit)
            2 -> downstream.emit((value as PanelViewState).run {
                val overlayBackground = when (panelPage) {
                    ScreenType.HELP -> listOf(DrawableResource(R.drawable.de_help))
                    ScreenType.FTUE_TUTORIAL -> BackgroundList(ftueBackgroundList)
                    ScreenType.PAIR_STEPS -> BackgroundList(pairRcuBackgroundList)
                    ScreenType.PRE_TUTORIAL -> buildList {
                        if (ftueTutorialStarted) add(DrawableResource(R.drawable.de_ftue_remind))
                        else add(DrawableResource(R.drawable.de_ftue_start))
                    }

                    ScreenType.INIT_CONNECTING -> buildList {
                        if (authenticationViewStatus.isTeacher()) add(DrawableResource(R.drawable.de_teacher_login_start))
                        else add(DrawableResource(R.drawable.de_login_start))
                    }

                    ScreenType.INIT_FAILED -> buildList { add(DrawableResource(R.drawable.de_login_fail)) }
                    ScreenType.RETRY_CONNECTING -> buildList {
                        if (authenticationViewStatus.isTeacher()) add(DrawableResource(R.drawable.de_teacher_login_accept_tc))
                        else add(DrawableResource(R.drawable.de_login_successful))
                    }
                    ScreenType.CONNECTING -> buildList {
                        if (authenticationViewStatus.isTeacher()) add(DrawableResource(R.drawable.de_teacher_login_start))
                        else add(DrawableResource(R.drawable.de_login_start))
                    }

                    ScreenType.CONNECT_ERROR -> buildList { add(DrawableResource(R.drawable.de_login_fail)) }
                    ScreenType.SERVER_ERROR -> buildList { add(DrawableResource(R.drawable.de_login_fail)) }
                    ScreenType.NO_INTERNET -> buildList { add(DrawableResource(R.drawable.de_login_fail)) }
                    ScreenType.LOGIN_SUCCESSFUL -> buildList {
                        if (authenticationViewStatus.isTeacher()) add(DrawableResource(R.drawable.de_teacher_login_accept_tc))
                        else add(DrawableResource(R.drawable.de_login_successful))
                    }

                    // Error drawables stack. A disconnected auth with an unpaired remote yields
                    // two entries, wifi first. Only when neither error applies does ifEmpty fall
                    // back to the configured background list.
                    ScreenType.NORMAL -> buildList {
                        if (authenticationViewStatus is AuthDisconnectedState) {
                            add(DrawableResource(R.drawable.de_error_wifi))
                        }
                        // NotPaired and NotConnected are mutually exclusive here. Other remote
                        // states add nothing.
                        if (rcuState == PairingState.NotPaired) {
                            add(DrawableResource(R.drawable.de_error_rcu_lost))
                        }else if(rcuState == PairingState.NotConnected){
                            add(DrawableResource(R.drawable.de_error_rcu_not_connected))
                        }
                    }.ifEmpty { BackgroundList(backgroundList) }
                    ScreenType.PROFILE -> listOf(DrawableResource(R.drawable.bg_profile))
                }
                val panelVisibility = when {
                    // This first branch overrides the panelVisible flag. A disabled panel, a
                    // disconnected or still-connecting auth state, or any remote state other than
                    // Connected always yields a Gone variant, and only the minimized flag
                    // survives.
                    !panelEnabled || authenticationViewStatus is AuthDisconnectedState ||
                            rcuState != PairingState.Connected ||
                            authenticationViewStatus is AuthConnectingState -> if (panelMinimized) PanelVisibility.MinimizedGone else PanelVisibility.FullGone

                    panelVisible && !panelMinimized -> PanelVisibility.FullVisible
                    panelVisible && panelMinimized -> PanelVisibility.MinimizedVisible
                    !panelVisible && !panelMinimized -> PanelVisibility.FullGone
                    !panelVisible && panelMinimized -> PanelVisibility.MinimizedGone
                    else -> PanelVisibility.FullVisible
                }
                OverlayPanelViewState(panelVisibility, overlayBackground, run {
                    when (panelPage) {
                        // NORMAL and PRE_TUTORIAL build their routine items the same way, from
                        // this state.
                        ScreenType.NORMAL -> HomeState(buildRoutineItems(this))

                        ScreenType.HELP -> HelpState(when (helpViewState) {
                            FeedbackState.INITIAL -> HelpFeedback.INITIAL
                            FeedbackState.LIKE -> HelpFeedback.LIKE
                            FeedbackState.DISLIKE -> HelpFeedback.DISLIKE
                        }, listOf(CustomRoutine(
                                routineText = "Send Feedback",
                                action = "OPEN_URL",
                                actionParams = mapOf("url" to "https://docs.google.com/forms/d/e/FEEDBACK_FORM_ID/viewform?usp=sf_link").toJsonObject(),
                                isVoiceEnabled = false
                            ),
                                CustomRoutine(
                                    routineText = "What can Lumo do?",
                                    action = "OPEN_URL",
                                    actionParams = mapOf("url" to "https://view.genial.ly/PRESENTATION_ID").toJsonObject(),
                                    isVoiceEnabled = true
                                )
                            ).map { helpItem ->
                                val isLoggedIn = authenticationViewStatus is AuthConnectedState
                                // Voice needs both the item's own flag and a Connected remote.
                                // Items that disallow voice never get it.
                                val isVoiceEnabled = helpItem.isVoiceEnabled && rcuState == PairingState.Connected
                                // Every auth state other than AuthConnectedState yields a Disabled
                                // item that carries only the text.
                                if (isLoggedIn) Enabled(helpItem.routineText, helpItem.action, helpItem.actionParams, isVoiceEnabled)
                                else Disabled(helpItem.routineText)
                            })

                        // The page count comes from ftueBackgroundList, so it stays in step with the
                        // backgrounds shown.
                        ScreenType.FTUE_TUTORIAL -> panelPageConfiguration.let { configuration ->
                            FtueTutorialState(
                                ftueTutorialCurrentPage,
                                ftueBackgroundList.size,
                                ftueTutorialShowCloseDialog,
                                configuration.seeMoreEnabled,
                                configuration.seeMorePageIndexes
                            )
                        }

                        // updatingMessage is the auth URL only while login is in progress.
                        // Otherwise it is an empty string.
                        ScreenType.INIT_CONNECTING, ScreenType.CONNECTING -> InitAuthState(
                            role = authenticationViewStatus.role,
                            updatingMessage = (authenticationViewStatus as? LoginInProgressState)?.authUrl ?: "",
                            showCloseDialog = closeApplicationShowDialog
                        )

                        ScreenType.LOGIN_SUCCESSFUL, ScreenType.RETRY_CONNECTING -> AuthSuccessfulState(role = authenticationViewStatus.role)
                        // Both CONNECT_ERROR and SERVER_ERROR report ServerError.
                        ScreenType.CONNECT_ERROR, ScreenType.SERVER_ERROR -> AuthFailedState(authenticationViewStatus.role, error = ConnectionError.ServerError)
                        // Both INIT_FAILED and NO_INTERNET report NoInternet.
                        ScreenType.INIT_FAILED, ScreenType.NO_INTERNET -> AuthFailedState(authenticationViewStatus.role, error = ConnectionError.NoInternet)
                        ScreenType.PRE_TUTORIAL -> PreTutorialState(ftueTutorialStarted, buildRoutineItems(this))

                        ScreenType.PROFILE -> ProfileState(
                            userProfile.avatarUrl,
                            (authenticationViewStatus as? ManagedRoleProvider)?.role == UserRole.TEACHER,
                            logoutConfirmationVisible,
                            quitConfirmationVisible
                        )

                        // The step count comes from pairRcuBackgroundList, matching the PAIR_STEPS
                        // backgrounds.
                        ScreenType.PAIR_STEPS -> RcuPairTutorial(pairConnectionPageCurrentPage, pairRcuBackgroundList.size)
                    }
                })
            })

            3 -> downstream.emit((value as PanelViewState).run {
                // Emits true when either auth is not connected or the remote is not connected.
                authenticationViewStatus !is AuthConnectedState || rcuState.isConnected().not()
            })
            4 -> downstream.emit((value as OverlayPanelViewState).screens)
            5 -> downstream.emit((value as OverlayPanelViewState).visibility)
            6 -> downstream.emit((value as OverlayPanelViewState).screen)
            // There is no cast here, so any value type is accepted. The result is true only for
            // HomeState.
            7 -> downstream.emit(value is HomeState)
            8 -> downstream.emit((value as PanelViewState).authenticationViewStatus)
            9 -> downstream.emit(
                (value as PanelViewState).run {
                    // Only NORMAL and PROFILE count here. PAIR_STEPS does not.
                    val isPairConnectionOrNormalOrProfile = (panelPage == ScreenType.NORMAL || panelPage == ScreenType.PROFILE)
                    // This `when` has no else, so every auth state must be listed here. Failure,
                    // in-progress and successful login states count as logged in only for
                    // teachers.
                    val loginState = when (authenticationViewStatus) {
                        is AuthDisconnectedState,
                        is LoginConnectedState,
                        is LoginDisconnectedState,
                        is AuthConnectingState,
                        is LoginInitFailedState -> false

                        is AuthConnectedState -> true
                        is LoginFailureState,
                        is LoginInProgressState,
                        is LoginSuccessfulState -> authenticationViewStatus.isTeacher()
                    }
                    // Any ManagedRoleProvider state counts as an authorized teacher even when
                    // isTeacher() is false.
                    val isAuthorizedTeacher = authenticationViewStatus is ManagedRoleProvider || authenticationViewStatus.isTeacher()
                    val isChatEnabled = chatEnabled && isPairConnectionOrNormalOrProfile
                    // When not logged in, the affected controls render at 24% opacity instead of
                    // 100%.
                    val loginAlpha = if (loginState) 1.0f else 0.24f
                    val isAnnotationEnabled = authenticationViewStatus is ManagedRoleProvider &&
                            isPairConnectionOrNormalOrProfile && teacherLoginEnabled()
                    val isBookPageVisible = when (panelPage) {
                        // On the FTUE page, the book button shows only on page indexes listed
                        // under "FindRemoteButton". With the key absent, it never shows. With
                        // indexes [2, 3], page 3 shows it and page 1 does not.
                        ScreenType.FTUE_TUTORIAL -> panelPageConfiguration.pageButtonIndexes
                            .getOrDefault("FindRemoteButton", emptyList())
                            .contains(ftueTutorialCurrentPage)

                        ScreenType.PRE_TUTORIAL,
                        ScreenType.INIT_CONNECTING,
                        ScreenType.INIT_FAILED,
                        ScreenType.LOGIN_SUCCESSFUL -> false

                        else -> true
                    }
                    val isAirMouseVisible = when (panelPage) {
                        ScreenType.FTUE_TUTORIAL,
                        ScreenType.LOGIN_SUCCESSFUL,
                        ScreenType.RETRY_CONNECTING -> true

                        else -> false
                    }
                    // Pages not listed follow navigationEnabled.
                    val isIdentificationVisible = when (panelPage) {
                        ScreenType.FTUE_TUTORIAL,
                        ScreenType.PRE_TUTORIAL,
                        ScreenType.INIT_CONNECTING,
                        ScreenType.INIT_FAILED,
                        ScreenType.LOGIN_SUCCESSFUL,
                        ScreenType.RETRY_CONNECTING -> false

                        else -> navigationEnabled
                    }
                    // Settings also shows on PAIR_STEPS. Annotation and freeze below use the same
                    // page set minus PAIR_STEPS.
                    val isSettingVisible = if (isAuthorizedTeacher) {
                        when (panelPage) {
                            ScreenType.PAIR_STEPS,
                            ScreenType.NORMAL,
                            ScreenType.PROFILE,
                            ScreenType.CONNECTING,
                            ScreenType.CONNECT_ERROR,
                            ScreenType.SERVER_ERROR,
                            ScreenType.NO_INTERNET -> true

                            else -> false
                        }
                    } else false
                    val isTeacherControlsVisible = isAuthorizedTeacher && isChatEnabled
                    val isAnnotationVisible = if (isAuthorizedTeacher) {
                        when (panelPage) {
                            ScreenType.NORMAL,
                            ScreenType.PROFILE,
                            ScreenType.CONNECTING,
                            ScreenType.CONNECT_ERROR,
                            ScreenType.SERVER_ERROR,
                            ScreenType.NO_INTERNET -> true

                            else -> false
                        }
                    } else false
                    val isFreezeVisible = if (isAuthorizedTeacher) {
                        when (panelPage) {
                            ScreenType.NORMAL,
                            ScreenType.PROFILE,
                            ScreenType.CONNECTING,
                            ScreenType.CONNECT_ERROR,
                            ScreenType.SERVER_ERROR,
                            ScreenType.NO_INTERNET -> true

                            else -> false
                        }
                    } else false
                    val isChatEnableVisible = loginState && isChatEnabled
                    // Close is hidden on exactly the pages where annotation and freeze may show,
                    // and visible everywhere else.
                    val isCloseVisible = when (panelPage) {
                        ScreenType.NORMAL,
                        ScreenType.PROFILE,
                        ScreenType.CONNECTING,
                        ScreenType.CONNECT_ERROR,
                        ScreenType.SERVER_ERROR,
                        ScreenType.NO_INTERNET -> false

                        else -> true
                    }
                    // Arguments are positional, so their order must match the FooterViewState
                    // constructor. loginState and loginAlpha are each passed more than once on
                    // purpose. The annotation alpha dims to 0.24 whenever annotation is disabled,
                    // even when logged in.
                    FooterViewState(
                        panelPage == ScreenType.NORMAL,
                        panelPage == ScreenType.HELP,
                        isBookPageVisible,
                        rcuState == PairingState.Connected,
                        isSettingVisible,
                        loginState,
                        panelMinimized,
                        isAirMouseVisible,
                        isIdentificationVisible,
                        isTeacherControlsVisible,
                        isChatEnableVisible,
                        isAuthorizedTeacher,
                        loginState,
                        isFreezeVisible,
                        isPairConnectionOrNormalOrProfile,
                        isAnnotationVisible,
                        isAnnotationEnabled,
                        isCloseVisible,
                        panelPage == ScreenType.PROFILE,
                        loginAlpha,
                        loginAlpha,
                        loginAlpha,
                        loginAlpha,
                        loginAlpha,
                        if (isAnnotationEnabled) loginAlpha else 0.24f,
                        userProfile.avatarUrl
                    )
                }
            )

            // The `when` over the action type has no else, so every new action type must be mapped
            // here. The key is passed on as its toString() form together with the original action
            // string.
            10 -> downstream.emit((value as KeyEvent2).run {
                KeyEventImpl(
                    when (key) {
                        AirMouseOffAction -> RcuKey.AIRMOUSE_OFF
                        AirMouseOnAction -> RcuKey.AIRMOUSE_ON
                        BackAction -> RcuKey.BACK
                        ChatAction -> RcuKey.CHAT
                        DisableTouchAction -> RcuKey.DISABLE_TOUCH
                        DownAction -> RcuKey.DOWN
                        FlameAction -> RcuKey.FLAME
                        FreezeAction -> RcuKey.FREEZE
                        HomeAction -> RcuKey.HOME
                        InputSwitchAction -> RcuKey.INPUT_SWITCH
                        LeftAction -> RcuKey.LEFT
                        MenuAction -> RcuKey.MENU
                        MicrophoneAction -> RcuKey.MIC
                        MissionControlAction -> RcuKey.MISSION_CONTROL
                        OverlayAction -> RcuKey.OVERLAY
                        PowerAction -> RcuKey.POWER
                        RightAction -> RcuKey.RIGHT
                        SelectAction -> RcuKey.SELECT
                        SettingsAction -> RcuKey.SETTINGS
                        Shortcut1Action -> RcuKey.SHORTCUT_1
                        Shortcut2Action -> RcuKey.SHORTCUT_2
                        Shortcut3Action -> RcuKey.SHORTCUT_3
                        Shortcut4Action -> RcuKey.SHORTCUT_4
                        ThumbsDownAction -> RcuKey.THUMBS_DOWN
                        ThumbsUpAction -> RcuKey.THUMBS_UP
                        UpAction -> RcuKey.UP
                        VolumeDownAction -> RcuKey.VOLUME_DOWN
                        VolumeUpAction -> RcuKey.VOLUME_UP
                        UnknownAction -> RcuKey.UNKNOWN
                    }.toString(), action
                )
            })

            // Other values are dropped without a cast.
            11 -> if (value is InternalFinishedDongleState) downstream.emit(value)
            // Other values are dropped without a cast.
            12 -> if (value is InternalFinishedRcuState) downstream.emit(value)
            // All actions of the microphone key pass, not only presses.
            13 -> if ((value as KeyEvent2).key == MicrophoneAction) downstream.emit(value)
            // Compares against the exact string "PRESSED", so case matters.
            14 -> downstream.emit((value as KeyEvent2).run { action == "PRESSED" })
            // Empty and whitespace-only strings are dropped and nothing is emitted for them.
            15 -> (value as String).let { if (it.isNotEmpty() && !it.isBlank()) downstream.emit(it) }
            // Only true is forwarded. False is dropped.
            16 -> if (value as Boolean) downstream.emit(value)
            // Only presses of the overlay key pass.
            17 -> (value as KeyEvent2).let { key ->
                if (key.key == OverlayAction && key.action == "PRESSED") downstream.emit(key)
            }

            // Only true is forwarded. False is dropped.
            18 -> if (value as Boolean) downstream.emit(value)
            else -> downstream.emit((value as WindowAgentSnapshot).foregroundAgents())
        }

    }

    /**
     * Forwards the isVisible result for the given panel visibility.
     */
    private suspend fun emitPredicateResult(value: T) {
        downstream.emit(isVisible(value as PanelVisibility))
    }
}
