/*
 * Turns values from upstream flows into view-facing values by passing each one through a fixed
 * stage chosen by an integer, so one FlowCollector class maps, filters or forwards values to a
 * downstream collector. The mapped extension wraps any flow in a new flow whose collector is this
 * class, so collecting the result sends each upstream value through emit once. Stage 2 builds an
 * OverlayPanelViewState2 from a PanelViewState, and stages 4 to 7 read fields back out of that
 * built state. Stage 9 derives the footer flags from the same PanelViewState. The collector keeps
 * no mutable fields of its own between emissions.
 */
package app.viewmodel

import agent.model.KeyEventImpl
import app.access.JsonConverter
import app.connection2.PairingState
import app.launcher.PanelVisibilityUtils.isVisible
import app.model.*
import app.usb.rcu.*
import app.util.isTeacher
import backgrounds.BackgroundResource as DrawableResource
import firmware.InternalFinishedDongleState
import firmware.InternalFinishedRcuState
import welronor.WindowAgentSnapshot
import input.RcuKey
import app.usb.rcu.RemoteControlUnitKeyEvent as KeyEvent2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import org.nortador.nemo.R

// The index selects which mapping or filter is applied before a value is forwarded downstream.
class ViewStateMapper<T>(
    @JvmField val downstream: FlowCollector<Any?>,
    @JvmField val index: Int
) : FlowCollector<T> {
    /**
     * Most branches cast value to the type their stage expects, so pairing a flow with the wrong
     * index throws ClassCastException. Stages 7, 11 and 12 test with is instead and never throw on
     * a foreign type.
     */
    override suspend fun emit(value: T) {
        when (index) {
            // Stage 0 forwards the Boolean that isVisible returns for a PanelVisibility.
            0 -> emitPredicateResult(value)
            // Stage 1 discards the value and emits Unit for each upstream value, so downstream
            // learns only that something arrived.
            1 -> downstream.emit(Unit)
            // Stage 2 works in two parts: a background list picked by panelPage, then a visibility
            // and a per-page screen state. Both whens over panelPage are expressions without else,
            // so the compiler requires every ScreenType to be covered and a new page needs a
            // branch in each.
            2 -> downstream.emit((value as PanelViewState).run {
                val overlayBackground = when (panelPage) {
                    ScreenType.HELP -> listOf(DrawableResource(R.drawable.de_help))
                    // These pages reuse lists carried on the state, and the same lists' sizes
                    // become the page counts given to FtueTutorialState and RcuPairTutorial below.
                    ScreenType.FTUE_TUTORIAL -> ftueBackgroundList.backgrounds
                    ScreenType.PAIR_STEPS -> pairRcuBackgroundList.backgrounds
                    // Always one image: the reminder once the tutorial has started, the start
                    // image before that.
                    ScreenType.PRE_FTUE_TUTORIAL -> buildList {
                        if (isFTUETutorialStarted) add(DrawableResource(R.drawable.de_ftue_remind))
                        else add(DrawableResource(R.drawable.de_ftue_start))
                    }

                    // The auth status decides the image through isTeacher(), not the page type;
                    // INIT_AUTH_TEACHER below makes the same choice.
                    ScreenType.INIT_AUTH -> buildList {
                        if (authenticationViewStatus.isTeacher()) add(DrawableResource(R.drawable.de_teacher_login_start))
                        else add(DrawableResource(R.drawable.de_login_start))
                    }

                    // All four failure pages (server error and no internet, with or without
                    // _TEACHER) show the same single failure image.
                    ScreenType.AUTH_FAILED_NO_INTERNET -> buildList { add(DrawableResource(R.drawable.de_login_fail)) }
                    // On success, teachers get the terms-acceptance image and everyone else the
                    // plain success image; AUTH_SUCCESSFUL below repeats this choice.
                    ScreenType.AUTH_SUCCESSFUL_TEACHER -> buildList {
                        if (authenticationViewStatus.isTeacher()) add(DrawableResource(R.drawable.de_teacher_login_accept_tc))
                        else add(DrawableResource(R.drawable.de_login_successful))
                    }
                    ScreenType.INIT_AUTH_TEACHER -> buildList {
                        if (authenticationViewStatus.isTeacher()) add(DrawableResource(R.drawable.de_teacher_login_start))
                        else add(DrawableResource(R.drawable.de_login_start))
                    }

                    ScreenType.AUTH_FAILED_SERVER_ERROR -> buildList { add(DrawableResource(R.drawable.de_login_fail)) }
                    ScreenType.AUTH_FAILED_SERVER_ERROR_TEACHER -> buildList { add(DrawableResource(R.drawable.de_login_fail)) }
                    ScreenType.AUTH_FAILED_NO_INTERNET_TEACHER -> buildList { add(DrawableResource(R.drawable.de_login_fail)) }
                    ScreenType.AUTH_SUCCESSFUL -> buildList {
                        if (authenticationViewStatus.isTeacher()) add(DrawableResource(R.drawable.de_teacher_login_accept_tc))
                        else add(DrawableResource(R.drawable.de_login_successful))
                    }

                    // NORMAL gathers error images: Wi-Fi when auth is disconnected, plus at most
                    // one remote error. With none, ifEmpty falls back to backgroundList. For
                    // example, disconnected auth with the remote NotConnected gives two images,
                    // Wi-Fi first.
                    ScreenType.NORMAL -> buildList {
                        if (authenticationViewStatus is AuthDisconnectedState) {
                            add(DrawableResource(R.drawable.de_error_wifi))
                        }
                        if (rcuState == PairingState.NotPaired) {
                            add(DrawableResource(R.drawable.de_error_rcu_lost))
                        }else if(rcuState == PairingState.NotConnected){
                            add(DrawableResource(R.drawable.de_error_rcu_not_connected))
                        }
                    }.ifEmpty { backgroundList.backgrounds }
                    // PROFILE always shows one profile background.
                    ScreenType.PROFILE -> listOf(DrawableResource(R.drawable.bg_profile))
                }
                val panelVisibility = when {
                    // This first branch overrides the isPanelVisible flag. A disabled panel, a
                    // disconnected or still-connecting auth state, or any remote state other than
                    // Connected always yields a Gone variant, and only the minimized flag
                    // survives.
                    forceHide || authenticationViewStatus is AuthDisconnectedState ||
                            rcuState != PairingState.Connected ||
                            authenticationViewStatus is AuthConnectingState -> if (isPanelMinimized) PanelVisibility.MinimizedGone else PanelVisibility.FullGone

                    // Once the hide conditions are ruled out, the two flags map directly: visible
                    // and not minimized gives FullVisible, visible and minimized gives
                    // MinimizedVisible, and the Gone pair mirrors them.
                    isPanelVisible && !isPanelMinimized -> PanelVisibility.FullVisible
                    isPanelVisible && isPanelMinimized -> PanelVisibility.MinimizedVisible
                    !isPanelVisible && !isPanelMinimized -> PanelVisibility.FullGone
                    !isPanelVisible && isPanelMinimized -> PanelVisibility.MinimizedGone
                    else -> PanelVisibility.FullVisible
                }
                // The screen state is built inside run so that this still refers to the
                // PanelViewState.
                OverlayPanelViewState2(panelVisibility, overlayBackground, run {
                    when (panelPage) {
                        // NORMAL and PRE_FTUE_TUTORIAL build their routine items the same way, from
                        // this state.
                        ScreenType.NORMAL -> HomeState(buildRoutineItems(this))

                        // The help page starts from two fixed entries whose action opens a URL.
                        // Each entry is then adjusted for the current auth and remote state.
                        ScreenType.HELP -> HelpState(helpViewState, ArrayList(listOf(CustomRoutine(
                                routineText = "Send Feedback",
                                action = "OPEN_URL",
                                actionParams = JsonConverter.toJsonObject(mapOf("url" to "https://docs.google.com/forms/d/e/FEEDBACK_FORM_ID/viewform?usp=sf_link")),
                                isVoiceEnabled = false
                            ),
                                CustomRoutine(
                                    routineText = "What can Lumo do?",
                                    action = "OPEN_URL",
                                    actionParams = JsonConverter.toJsonObject(mapOf("url" to "https://view.genial.ly/PRESENTATION_ID")),
                                    isVoiceEnabled = true
                                )
                            ).map { helpItem ->
                                val isLoggedIn = authenticationViewStatus is AuthConnectedState
                                // Voice stays on only if the entry allows it and the remote is
                                // Connected. For example, the second entry with the remote
                                // NotConnected ends with isVoiceEnabled false.
                                val isVoiceEnabled = helpItem.isVoiceEnabled && rcuState == PairingState.Connected
                                // Every auth state other than AuthConnectedState yields an item that
                                // carries only the text (no action).
                                if (isLoggedIn) helpItem.copy(isVoiceEnabled = isVoiceEnabled)
                                else CustomRoutine(helpItem.routineText, "", null, false)
                            }))

                        // The page count comes from ftueBackgroundList, so it stays in step with the
                        // backgrounds shown.
                        ScreenType.FTUE_TUTORIAL -> panelPageConfiguration.let { configuration ->
                            FtueTutorialState(
                                currentFTUETutorialPageIdx,
                                ftueBackgroundList.backgrounds.size,
                                isFTUETutorialCloseDialogVisible,
                                configuration.seeMoreEnabled,
                                configuration.seeMorePageIndexes
                            )
                        }

                        // loginUrl is the auth URL only while login is in progress.
                        // Otherwise it is an empty string.
                        ScreenType.INIT_AUTH, ScreenType.INIT_AUTH_TEACHER -> InitAuthState(
                            authTypeViewData = authenticationViewStatus.role,
                            loginUrl = (authenticationViewStatus as? LoginInProgressState)?.authUrl ?: "",
                            isDoNotShowAgainVisible = isCloseApplicationDialogVisible
                        )

                        // Success and failure pages take their role from the auth status, whatever
                        // the page type's suffix.
                        ScreenType.AUTH_SUCCESSFUL, ScreenType.AUTH_SUCCESSFUL_TEACHER -> AuthSuccessfulState(authTypeViewData = authenticationViewStatus.role)
                        // Both server-error pages report ServerError.
                        ScreenType.AUTH_FAILED_SERVER_ERROR, ScreenType.AUTH_FAILED_SERVER_ERROR_TEACHER -> AuthFailedState(authenticationViewStatus.role, errorType = ConnectionError.ServerError)
                        // Both no-internet pages report NoInternet.
                        ScreenType.AUTH_FAILED_NO_INTERNET, ScreenType.AUTH_FAILED_NO_INTERNET_TEACHER -> AuthFailedState(authenticationViewStatus.role, errorType = ConnectionError.NoInternet)
                        // Pre-tutorial passes the same started flag that picked its background, so
                        // the screen and the image agree.
                        ScreenType.PRE_FTUE_TUTORIAL -> PreTutorialState(isFTUETutorialStarted, buildRoutineItems(this))

                        // The teacher flag is true only when the status implements
                        // ManagedRoleProvider with role TEACHER; isTeacher() is not consulted
                        // here.
                        ScreenType.PROFILE -> ProfileState(
                            userProfile.userAvatarImageUrl,
                            (authenticationViewStatus as? ManagedRoleProvider)?.role == UserRole.TEACHER,
                            isLogoutConfirmationVisible,
                            isQuitConfirmationVisible
                        )

                        // The page count equals the number of pairing backgrounds; for example,
                        // three backgrounds give a count of 3 alongside currentPairRCUPageIdx.
                        ScreenType.PAIR_STEPS -> RcuPairTutorial(currentPairRCUPageIdx, pairRcuBackgroundList.backgrounds.size)
                    }
                })
            })

            // Stage 3 emits false only when auth is AuthConnectedState and isConnected() holds for
            // the remote; any other combination emits true.
            3 -> downstream.emit((value as PanelViewState).run {
                authenticationViewStatus !is AuthConnectedState || rcuState.isConnected().not()
            })
            // Stages 4 to 6 each pull one field from a state built by stage 2, so chaining 2 with
            // one of them yields just the backgrounds, visibility or screen.
            4 -> downstream.emit((value as OverlayPanelViewState2).backgrounds)
            5 -> downstream.emit((value as OverlayPanelViewState2).visibility)
            6 -> downstream.emit((value as OverlayPanelViewState2).screen)
            // Stage 7 tests the screen with is, so a value of any other type gives false rather
            // than an error.
            7 -> downstream.emit(value is HomeState)
            // Stage 8 forwards the auth status unchanged.
            8 -> downstream.emit((value as PanelViewState).authenticationViewStatus)
            // Stage 9 derives each footer flag from one PanelViewState. FooterViewState takes them
            // by position, so the argument order must match its constructor.
            9 -> downstream.emit(
                (value as PanelViewState).run {
                    // True only on the NORMAL and PROFILE pages. It gates chat and annotation
                    // below and is also passed to the footer directly.
                    val isPairConnectionOrNormalOrProfile = (panelPage == ScreenType.NORMAL || panelPage == ScreenType.PROFILE)
                    // Failure, in-progress and successful login states count as logged in only for
                    // teachers; any state not listed does not.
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
                        else -> false
                    }
                    // A status counts as an authorized teacher if it implements
                    // ManagedRoleProvider with any role, or if isTeacher() holds.
                    val isAuthorizedTeacher = authenticationViewStatus is ManagedRoleProvider || authenticationViewStatus.isTeacher()
                    // This shadows the state's own flag: chat counts as enabled only on NORMAL or
                    // PROFILE.
                    val isChatEnabled = this.isChatEnabled && isPairConnectionOrNormalOrProfile
                    // Logged-in controls are drawn opaque and others are dimmed to 0.24. This
                    // value fills five footer slots, and the annotation slot too when annotation
                    // is enabled.
                    val loginAlpha = if (loginState) 1.0f else 0.24f
                    // Annotation needs all three: a ManagedRoleProvider status, a NORMAL or
                    // PROFILE page, and teacherLoginEnabled().
                    val isAnnotationEnabled = authenticationViewStatus is ManagedRoleProvider &&
                            isPairConnectionOrNormalOrProfile && teacherLoginEnabled()
                    // On the tutorial, the book button shows only on pages listed under the
                    // "FindRemoteButton" key, and a missing key hides it on every page. For
                    // example, indexes [2, 4] on page 4 give true.
                    val isBookPageVisible = when (panelPage) {
                        ScreenType.FTUE_TUTORIAL -> panelPageConfiguration.pageButtonIndexes
                            .getOrDefault("FindRemoteButton", emptyList())
                            .contains(currentFTUETutorialPageIdx)

                        ScreenType.PRE_FTUE_TUTORIAL,
                        ScreenType.INIT_AUTH,
                        ScreenType.AUTH_FAILED_NO_INTERNET,
                        ScreenType.AUTH_SUCCESSFUL -> false

                        else -> true
                    }
                    // The air-mouse control shows only on the tutorial and the two success pages.
                    val isAirMouseVisible = when (panelPage) {
                        ScreenType.FTUE_TUTORIAL,
                        ScreenType.AUTH_SUCCESSFUL,
                        ScreenType.AUTH_SUCCESSFUL_TEACHER -> true

                        else -> false
                    }
                    // Pages not listed follow isFTUETutorialAvailable.
                    val isIdentificationVisible = when (panelPage) {
                        ScreenType.FTUE_TUTORIAL,
                        ScreenType.PRE_FTUE_TUTORIAL,
                        ScreenType.INIT_AUTH,
                        ScreenType.AUTH_FAILED_NO_INTERNET,
                        ScreenType.AUTH_SUCCESSFUL,
                        ScreenType.AUTH_SUCCESSFUL_TEACHER -> false

                        else -> isFTUETutorialAvailable
                    }
                    // Settings, annotation and freeze all require an authorized teacher. Settings
                    // alone also covers PAIR_STEPS.
                    val isSettingVisible = if (isAuthorizedTeacher) {
                        when (panelPage) {
                            ScreenType.PAIR_STEPS,
                            ScreenType.NORMAL,
                            ScreenType.PROFILE,
                            ScreenType.INIT_AUTH_TEACHER,
                            ScreenType.AUTH_FAILED_SERVER_ERROR,
                            ScreenType.AUTH_FAILED_SERVER_ERROR_TEACHER,
                            ScreenType.AUTH_FAILED_NO_INTERNET_TEACHER -> true

                            else -> false
                        }
                    } else false
                    // Teacher controls need an authorized teacher and chat enabled on NORMAL or
                    // PROFILE.
                    val isTeacherControlsVisible = isAuthorizedTeacher && isChatEnabled
                    val isAnnotationVisible = if (isAuthorizedTeacher) {
                        when (panelPage) {
                            ScreenType.NORMAL,
                            ScreenType.PROFILE,
                            ScreenType.INIT_AUTH_TEACHER,
                            ScreenType.AUTH_FAILED_SERVER_ERROR,
                            ScreenType.AUTH_FAILED_SERVER_ERROR_TEACHER,
                            ScreenType.AUTH_FAILED_NO_INTERNET_TEACHER -> true

                            else -> false
                        }
                    } else false
                    val isFreezeVisible = if (isAuthorizedTeacher) {
                        when (panelPage) {
                            ScreenType.NORMAL,
                            ScreenType.PROFILE,
                            ScreenType.INIT_AUTH_TEACHER,
                            ScreenType.AUTH_FAILED_SERVER_ERROR,
                            ScreenType.AUTH_FAILED_SERVER_ERROR_TEACHER,
                            ScreenType.AUTH_FAILED_NO_INTERNET_TEACHER -> true

                            else -> false
                        }
                    } else false
                    // Unlike teacher controls, the chat toggle depends on loginState rather than
                    // teacher status.
                    val isChatEnableVisible = loginState && isChatEnabled
                    // Close is hidden on the same pages where annotation and freeze can show, and
                    // shown on every other page.
                    val isCloseVisible = when (panelPage) {
                        ScreenType.NORMAL,
                        ScreenType.PROFILE,
                        ScreenType.INIT_AUTH_TEACHER,
                        ScreenType.AUTH_FAILED_SERVER_ERROR,
                        ScreenType.AUTH_FAILED_SERVER_ERROR_TEACHER,
                        ScreenType.AUTH_FAILED_NO_INTERNET_TEACHER -> false

                        else -> true
                    }
                    // loginState fills two slots and loginAlpha five. The last alpha stays at 0.24
                    // whenever annotation is disabled, even when logged in.
                    FooterViewState(
                        panelPage == ScreenType.NORMAL,
                        panelPage == ScreenType.HELP,
                        isBookPageVisible,
                        rcuState == PairingState.Connected,
                        isSettingVisible,
                        loginState,
                        isPanelMinimized,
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
                        userProfile.userAvatarImageUrl
                    )
                }
            )

            // Every action type is mapped here; any other (UnknownAction, NoneAction) is UNKNOWN. The key is passed on as its toString() form together with the original action
            // string.
            10 -> downstream.emit((value as KeyEvent2).run {
                KeyEventImpl(
                    when (key) {
                        AirMouseOffAction.INSTANCE -> RcuKey.AIRMOUSE_OFF
                        AirMouseOnAction.INSTANCE -> RcuKey.AIRMOUSE_ON
                        BackAction.INSTANCE -> RcuKey.BACK
                        ChatAction.INSTANCE -> RcuKey.CHAT
                        DisableTouchAction.INSTANCE -> RcuKey.DISABLE_TOUCH
                        DownAction.INSTANCE -> RcuKey.DOWN
                        FlameAction.INSTANCE -> RcuKey.FLAME
                        FreezeAction.INSTANCE -> RcuKey.FREEZE
                        HomeAction.INSTANCE -> RcuKey.HOME
                        InputSwitchAction.INSTANCE -> RcuKey.INPUT_SWITCH
                        LeftAction.INSTANCE -> RcuKey.LEFT
                        MenuAction.INSTANCE -> RcuKey.MENU
                        MicrophoneAction.INSTANCE -> RcuKey.MIC
                        MissionControlAction.INSTANCE -> RcuKey.MISSION_CONTROL
                        OverlayAction.INSTANCE -> RcuKey.OVERLAY
                        PowerAction.INSTANCE -> RcuKey.POWER
                        RightAction.INSTANCE -> RcuKey.RIGHT
                        SelectAction.INSTANCE -> RcuKey.SELECT
                        SettingsAction.INSTANCE -> RcuKey.SETTINGS
                        Shortcut1Action.INSTANCE -> RcuKey.SHORTCUT_1
                        Shortcut2Action.INSTANCE -> RcuKey.SHORTCUT_2
                        Shortcut3Action.INSTANCE -> RcuKey.SHORTCUT_3
                        Shortcut4Action.INSTANCE -> RcuKey.SHORTCUT_4
                        ThumbsDownAction.INSTANCE -> RcuKey.THUMBS_DOWN
                        ThumbsUpAction.INSTANCE -> RcuKey.THUMBS_UP
                        UpAction.INSTANCE -> RcuKey.UP
                        VolumeDownAction.INSTANCE -> RcuKey.VOLUME_DOWN
                        VolumeUpAction.INSTANCE -> RcuKey.VOLUME_UP
                        else -> RcuKey.UNKNOWN
                    }.toString(), action
                )
            })

            // Stages 11 and 12 keep only finished dongle or finished remote states and quietly
            // drop values of any other type.
            11 -> if (value is InternalFinishedDongleState) downstream.emit(value)
            12 -> if (value is InternalFinishedRcuState) downstream.emit(value)
            // Stage 13 forwards microphone key events unchanged, whatever their action string.
            13 -> if ((value as KeyEvent2).key == MicrophoneAction.INSTANCE) downstream.emit(value)
            // Stage 14 emits true only when the action is exactly "PRESSED"; the comparison is
            // case-sensitive, and every other string gives false.
            14 -> downstream.emit((value as KeyEvent2).run { action == "PRESSED" })
            // Stage 15 drops empty and whitespace-only strings. For example, "  " is dropped,
            // while " a " is forwarded untrimmed.
            15 -> (value as String).let { if (it.isNotEmpty() && !it.isBlank()) downstream.emit(it) }
            // Stage 16 forwards only true, so downstream never receives false.
            16 -> if (value as Boolean) downstream.emit(value)
            // Stage 17 forwards an overlay key event only when its action is "PRESSED".
            17 -> (value as KeyEvent2).let { key ->
                if (key.key == OverlayAction.INSTANCE && key.action == "PRESSED") downstream.emit(key)
            }

            // Stage 18 behaves like stage 16. Any index not matched, including negative ones,
            // reaches the else branch, which reads a WindowAgentSnapshot and emits its
            // foregroundAgents().
            18 -> if (value as Boolean) downstream.emit(value)
            else -> downstream.emit((value as WindowAgentSnapshot).foregroundAgents())
        }

    }

    /**
     * A value that is not a PanelVisibility throws ClassCastException here, which propagates out
     * of emit and ends the collection.
     */
    private suspend fun emitPredicateResult(value: T) {
        downstream.emit(isVisible(value as PanelVisibility))
    }
}

/** This flow's values through the hub's stage [index] (the `map`/`filter` it stands for). */
fun Flow<*>.mapped(index: Int): Flow<Any?> = flow { this@mapped.collect(ViewStateMapper<Any?>(this, index)) }
