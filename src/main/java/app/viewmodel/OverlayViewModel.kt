package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import announcement.HideAppAnnouncementUseCase
import announcement.TapjackingProtectionStatus
import app.analytics2.AnalyticsTracker
import app.announcement.ResponsePresenter
import app.announcement.ResponseView
import app.auth.AuthSessionMapper
import app.auth.LogoutUseCase
import app.auth.ModeWrapper
import app.auth.ResultHolder
import app.auth.ResultWrapper
import app.auth.ValueHolder
import app.auth.ValueWrapper
import app.auth.session.DeviceAuthSuccessful
import app.auth.session.SuccessfulAuth
import app.auth2.ClientHolder
import app.auth2.SessionHolder
import app.avatar.AvatarStateData
import app.avatar.ClearState
import app.avatar.DismissErrorEvent
import app.avatar.StateStore
import app.avatar.StateTransform
import app.clock.TimeFormatter
import app.clock.ClockTicker
import app.connection.FlowMapper
import app.connection2.AdditionalBehavior
import clipboard.AppStoppedNotifier
import app.connection2.BooleanStateHolder
import app.connection2.ConnectionPolicy
import app.connection2.DismissFlow
import app.connection2.FindMyRemoteUseCase
import app.connection2.GetCustomRoutinesUseCase
import app.connection2.IsChatBotEnabledUseCase
import app.connection2.ConnectivityFlowSource
import app.connection2.ConnectivityMonitor
import app.connection2.LogoutTeacherUseCase
import app.connection2.ForbiddenStateSource
import app.connection2.FullScreenStateSource
import app.connection2.ObserveRcuConnectivityUseCase
import app.connection2.OpenDeveloperOptionsUseCase
import app.connection2.OpenUrlUseCase
import app.connection2.OverlayPrefsUseCase
import app.connection2.PairingController
import app.connection2.PairingFlowStore
import app.connection2.ScreenPolicy
import app.connection2.ScreenStateProvider
import app.connection2.ShouldChangeVisibilityOnFullscreenUseCase
import app.connection2.StatusFlow
import app.contracts.SettingsSource
import app.events2.ChatHandler
import app.feedback.FeedbackDataSource
import app.feedback.FeedbackEvent
import app.flow.FlowHolder
import app.flow5.SessionManager
import app.flow4.CollectorAdapter
import app.keyevent2.SyncController
import app.launcher2.TutorialTrigger
import app.model.HeaderViewState
import app.model.OverlayPanelViewState2
import app.model.PanelViewState
import app.model.RoleProvider
import clipboard.Clipboard
import app.onboarding.OtaUpdater
import app.onboarding.UpdateEmitter
import app.onboarding.UpdateFlowHolder
import app.reminder.ObserveReminderUseCase
import app.reminder.ReminderRequest
import app.session.CredentialsCleaner
import app.usb.rcu.OverlayAction
import app.usb.rcu.RemoteKey
import app.wiring2.ComponentFactory
import backgrounds.BackgroundStateHolder
import backgrounds.GetBackgroundUseCase
import firmware.ItemCache
import firmware.ItemValidator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import resources.StringResolver

/**
 * The overlay's view model (also known to its callers as OverlayViewModel): the avatar state in
 * [stateStore], the panel state in [uiState] and the header clock in [_headerState].
 */
@Suppress("LongParameterList")
class OverlayViewModel(
    val pairingFlowStore: ResponsePresenter,
    val pinLockUseCase: AdditionalBehavior,
    val stateStore: StateStore,
    val clockManager: TimeFormatter,
    val sessionUpdateUseCase: ConnectivityMonitor,
    val validateSessionUseCase: ConnectionPolicy,
    val firmwareEventsUseCase: GetCustomRoutinesUseCase,
    val getBackgroundUseCase: ScreenPolicy,
    val dispatchersSchedulerProvider: GetBackgroundUseCase,
    val observeRcuConnectivityUseCase: ObserveRcuConnectivityUseCase,
    val findMyRemoteUseCase: FindMyRemoteUseCase,
    val getFlowLoggerUseCase: FlowHolder,
    val overlayPrefsUseCase: OverlayPrefsUseCase,
    val observeFullScreenStateUseCase: FullScreenStateSource,
    val openUrlUseCase: OpenUrlUseCase,
    val navDirections: PairingFlowStore,
    val aasaRepository: ItemValidator,
    val progressManager: ItemCache,
    val networkMonitor: UpdateEmitter,
    internal val networkMonitorController: OtaUpdater,
    val updateRepository: UpdateFlowHolder,
    val primaryClockTicker: ClockTicker,
    val secondaryClockTicker: ClockTicker,
    val getTelemetryAttributesUseCase: ComponentFactory,
    val tutorialTriggerUseCase: TutorialTrigger,
    val storageChangeDetector: SyncController,
    val isOnTopViewHeldClick: StateFlow<Boolean>,
    val observeOverlayAccessEnabledUseCase: StatusFlow,
    val observeRcuConnectionStatusUseCase: DismissFlow,
    val isChatBotEnabledUseCase: IsChatBotEnabledUseCase,
    val getRuntimePermissionRequestUseCase: OpenDeveloperOptionsUseCase,
    val requestDrawOverlayPermissionUseCase: ForbiddenStateSource,
    val isRemoteStuckOnTutorialScreen: ShouldChangeVisibilityOnFullscreenUseCase,
    val voiceStateProvider: ModeWrapper,
    val inputStateProvider: ValueHolder,
    val voiceTranscriptProvider: ResultHolder,
    val onSelectedMicrophoneType: ValueWrapper,
    val embeddedToolbarStateProvider: ResultWrapper,
    val toolbarStateFlowProvider: LogoutUseCase,
    val bannerErrorStateProvider: FeedbackDataSource,
    val offlineStateProvider: StringResolver,
    val avatarStateProvider: ChatHandler,
    val overlayOperationStateProvider: BooleanStateHolder,
    val updateOperationStateProvider: AnalyticsTracker,
    val tapjackingProtectionStatus: TapjackingProtectionStatus,
    val hideAppAnnouncementFlow: HideAppAnnouncementUseCase,
    val observeFtueInterruptionUseCase: AppStoppedNotifier,
    val canSkipTutorial: Clipboard,
    val getDevicePreferenceSettingsUseCase: PairingController,
    val setDevicePreferenceSettingsUseCase: LogoutTeacherUseCase,
    val isCtaHintEnabledUseCase: ClientHolder,
    val dynamicLinksHandler: SessionHolder,
    val sendSignInEmailUseCase: ObserveReminderUseCase,
    val sendEmailSignInLinkUseCase: SettingsSource,
) : ViewModel() {

    // The names the helpers read the same parts under.
    val internalState get() = stateStore
    val fullScreenStateUseCase get() = observeFullScreenStateUseCase
    val hideAppAnnouncementUseCase get() = hideAppAnnouncementFlow
    val overlayVisibilityUseCase get() = overlayOperationStateProvider
    val observeReminderUseCase get() = sendSignInEmailUseCase
    val chatHandler get() = avatarStateProvider
    val feedbackUseCase get() = bannerErrorStateProvider
    val resourceProvider get() = offlineStateProvider
    val isNortadorConnectedUseCase get() = sessionUpdateUseCase
    val logoutTeacherUseCase get() = setDevicePreferenceSettingsUseCase
    val sessionHolder get() = dynamicLinksHandler
    val analyticsClient get() = updateOperationStateProvider
    val isListening get() = isOnTopViewHeldClick
    val refreshCustomRoutinesUseCase get() = getBackgroundUseCase
    val updateOverlayHelpModeUseCase get() = observeRcuConnectionStatusUseCase
    val rcuFirmwareUpdateEvents get() = getFlowLoggerUseCase
    val updateRcuFirmwareUseCase get() = aasaRepository
    val postponeRcuFirmwareUseCase get() = aasaRepository

    val avatarStateFlow: StateFlow<AvatarStateData> get() = stateStore.state

    // The login-success pages' flags (read by CombineStatesCoroutine): each is set when its sign-in
    // succeeds and cleared by its own page's button (see [FlagUseCase]).
    val shouldShowLoginSuccessUseCase = FlagUseCase()
    val shouldShowTeacherLoginSuccessUseCase = FlagUseCase()
    val hideLoginSuccessUseCase = FlagUseCase(shouldShowLoginSuccessUseCase.state, shouldShowTeacherLoginSuccessUseCase)

    private val overlayHelpMode = FlagUseCase(store = shouldShowLoginSuccessUseCase)

    // The name the login state's mapping (CombineStatesCoroutine) reads the sign-in state under.
    val authenticationStatusUseCase get() = voiceStateProvider

    /** The sign-in state as the panel shows it, built by [CombineStatesCoroutine]. */
    val builtLoginStatUseCaseUIState = MutableStateFlow<RoleProvider>(PanelViewState.initial.authenticationViewStatus)

    /** Its store is the guest's login-success flag, which that page's Continue clears (PanelActionRunner 5). */
    fun getOverlayHelpMode() = overlayHelpMode

    @JvmField
    internal val _uiState = MutableStateFlow(PanelViewState.initial)

    /** The same flow as [_uiState]: the panel's helpers update it in place. */
    @JvmField
    internal val uiState = _uiState

    @JvmField
    internal val panelState = _uiState

    @JvmField
    val _headerState = MutableStateFlow(HeaderViewState(time = "", meridiem = "", date = ""))
    val headerState: StateFlow<HeaderViewState> = _headerState

    /** The panel as drawn: its visibility, backgrounds and page (ViewStateMapper 2 of [uiState]). */
    @Suppress("UNCHECKED_CAST")
    val overlayPanelViewState = uiState.mapped(2) as Flow<OverlayPanelViewState2>

    /** A tick every 5 seconds while the avatar is visible: the panel's next background. */
    val backgroundTicks: Flow<Unit> = flow { avatarVisibilityPoller(this@OverlayViewModel, this) }

    init {
        // The remote's overlay key reaches the overlay (DispatchLambda 19), and the presenter's items its avatar.
        storageChangeDetector.listener = { viewModelScope.launch { handleKeyPressed(it) } }
        pairingFlowStore.view = ResponseView { viewModelScope.launch { EntryStateEmitter(this@OverlayViewModel, it).emit() } }
        viewModelScope.launch { LoadFtueStateCoroutine(this@OverlayViewModel)() }
        viewModelScope.launch { ApplyMinimizedStateCoroutine(this@OverlayViewModel)() }
        viewModelScope.launch { clockManager.format("h:mm").collect { time -> _headerState.update { it.copy(time = time) } } }
        viewModelScope.launch { CollectLabelCoroutine(this@OverlayViewModel)() }
        viewModelScope.launch { CollectDateLabelCoroutine(this@OverlayViewModel)() }
        viewModelScope.launch { CollectLatestStateCoroutine(this@OverlayViewModel)() }
        // Each avatar state starts its timeout; the primary ticker's tick clears the avatar.
        viewModelScope.launch { avatarStateFlow.collect { startStateTimeout(it) } }
        viewModelScope.launch { primaryClockTicker.flow.collect(CollectAction(this@OverlayViewModel, 6)) }
        viewModelScope.launch { collectSharedFlowOnceJob(this@OverlayViewModel) }
        viewModelScope.launch { CollectEventsCoroutine(this@OverlayViewModel)() }
        viewModelScope.launch { loadConfigJob(this@OverlayViewModel) }
        viewModelScope.launch { (firmwareEventsUseCase as ScreenStateProvider).state.collect(CollectAction(this@OverlayViewModel, 7)) }
        viewModelScope.launch { (dispatchersSchedulerProvider as BackgroundStateHolder).state.collect(CollectAction(this@OverlayViewModel, 8)) }
        viewModelScope.launch { updateRepository.updates.collect(CollectAction(this@OverlayViewModel, 9)) }
        viewModelScope.launch { isListening.collect(CollectAction(this@OverlayViewModel, 10)) }
        viewModelScope.launch { observeOverlayAccessEnabledUseCase.sharedFlow.collect(CollectAction(this@OverlayViewModel, 12)) }
        viewModelScope.launch { EventCollectJob(this@OverlayViewModel).run() }
        viewModelScope.launch { CollectUpdatesCoroutine(this@OverlayViewModel)() }
        // A sign-in's success shows its page (SwitchingCollector 13/14 and 15/16). The success state is
        // short-lived, so it is read where it is set.
        viewModelScope.launch(Dispatchers.Unconfined) {
            authenticationStatusUseCase.mode.state.collect {
                if (it is DeviceAuthSuccessful) shouldShowLoginSuccessUseCase.state.value = true
                if (it is SuccessfulAuth) shouldShowTeacherLoginSuccessUseCase.state.value = true
            }
        }
        viewModelScope.launch { CombineStatesCoroutine(this@OverlayViewModel)() }
        viewModelScope.launch { rcuFirmwareUpdateFoldContinuation(this@OverlayViewModel) }
        viewModelScope.launch { builtLoginStatUseCaseUIState.collect(CollectAction(this@OverlayViewModel, 16)) }
        // The cloud's transcription of the user's words shows on the avatar (SwitchingCollector 5, 27 and 28 over the
        // speech client's session updates, as the left-out CollectSharedFlowCoroutine reads them).
        viewModelScope.launch {
            FlowMapper(FlowMapper(FlowMapper(GlobalContext.get().get<SessionManager>().statusFlow, 4), 26), 27)
                .collect(CollectAction(this@OverlayViewModel, 0))
        }
        // The signed-in user's profile (its picture) follows the stored session (SwitchingFlowCollector 19 into case 18).
        viewModelScope.launch { FlowMapper(GlobalContext.get().get<CredentialsCleaner>().sessionStateFlow.map(AuthSessionMapper), 18).collect(CollectAction(this@OverlayViewModel, 18)) }
        viewModelScope.launch {
            (observeRcuConnectivityUseCase as ConnectivityFlowSource).changes.collect(CollectorAdapter(this@OverlayViewModel, 1))
        }
        // The panel's visibility reaches the avatar and the overlay's visibility flag.
        viewModelScope.launch { overlayPanelViewState.mapped(5).distinctUntilChanged().collect(CollectAction(this@OverlayViewModel, 11)) }
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch { overlayPanelViewState.mapped(5).collectLatest(ReadyStateAction(this@OverlayViewModel, null) as suspend (Any?) -> Unit) }
    }

    fun onAvatarEvent(event: StateTransform) = stateStore.dispatch(event)

    /**
     * The avatar state's timeout, by the state's ordinal (the last case of the left-out
     * SwitchingFlowCollector): a [AvatarStateData.clearStateAfter] of -2 takes the state's default.
     */
    private fun startStateTimeout(state: AvatarStateData) {
        val timeoutMs = state.clearStateAfter
        when (state.avatarState.ordinal) {
            6, 7, 9, 13, 12, 14 -> primaryClockTicker.start(viewModelScope, if (timeoutMs != -2L) timeoutMs else 5000L)
            4, 5, 8, 10 -> primaryClockTicker.start(viewModelScope, if (timeoutMs != -2L) timeoutMs else 30000L)
            // The visible avatar ignores the timeout, and times out only while the panel is hidden.
            2 -> if (!uiState.value.isPanelVisible) primaryClockTicker.start(viewModelScope, 5000L)
            // The error that expires first sets the delay; an empty error list starts nothing.
            15 -> state.viewStateAfterAnim.errorItems.minByOrNull { it.dismissAt }?.let {
                secondaryClockTicker.start(viewModelScope, it.dismissAt - System.currentTimeMillis())
            }
            else -> {
                secondaryClockTicker.job?.cancel()
                primaryClockTicker.job?.cancel()
            }
        }
    }

    fun resetUiState() = _uiState.update { it.reset() }

    /** Closes the help the panel shows; the panel itself stays as it is. */
    fun hideOverlayHelp() = _uiState.update { it.withPanelVisible(false) }

    fun onTouchOutsidePanel() {
        if (_uiState.value.isPanelVisible) hideOverlayHelp()
    }

    /**
     * Applies what a collector reports: an avatar state for the store, or the header's meridiem or
     * date label. Values equal to the current ones change nothing.
     */
    fun updateUiStateIfChanged(
        actionName: String,
        internalState: AvatarStateData? = null,
        timeLabel: String? = null,
        dateLabel: String? = null,
    ) {
        log.debug("updateUiStateIfChanged from {}", actionName)
        if (internalState != null && stateStore.state.value != internalState) stateStore.state.value = internalState
        if (timeLabel != null) _headerState.update { it.copy(meridiem = timeLabel) }
        if (dateLabel != null) _headerState.update { it.copy(date = dateLabel) }
    }

    suspend fun handleKeyPressed(key: RemoteKey) = HandleOverlayActionCoroutine(key, this)()

    /** A tap on the avatar does what the remote's overlay key does. */
    fun onAvatarClickEvent() {
        viewModelScope.launch { handleKeyPressed(OverlayAction.INSTANCE) }
    }

    /** The secondary ticker's timeout has passed: the shown error goes away. */
    fun stateTimer(timeout: Long) = onAvatarEvent(DismissErrorEvent)

    /** When the app stops showing ([visible] false), the panel's screen is cleared. */
    suspend fun handleNotifyAppStopped(visible: Boolean) {
        if (!visible) resetUiState()
    }

    internal val launchOtaUpdateUseCase get() = networkMonitorController

    fun onOtaInstall() {
        viewModelScope.launch { awaitRunnableJob(this@OverlayViewModel) }
    }

    /** The remote's firmware update prompt: the update starts (dongle, then remote), or waits. */
    fun onRcuFirmwareUpdate() {
        viewModelScope.launch { launchAndSendJob(this@OverlayViewModel) }
    }

    fun onRcuFirmwareUpdateCancel() {
        viewModelScope.launch { sendSignalJob(this@OverlayViewModel) }
    }

    /** The OTA prompt is dismissed: its sticky alert goes. */
    fun onOtaCancel() = onAvatarEvent(ClearState(true))

    /** The first-run tutorial ended: it is stored as completed and the panel goes home. */
    fun onFtueFinished() {
        _uiState.update { it.copy(isFTUETutorialCompleted = true).startTutorial(pairRcu = true) }
        viewModelScope.launch { FtueResetJob(this@OverlayViewModel).run() }
    }

    fun openUrl(url: String) {
        viewModelScope.launch { runStringActionContinuation(this@OverlayViewModel, url) }
    }

    fun startTask(url: String) = openUrl(url)

    /** A reminder from the cloud shows on the avatar, with its page to open if it has one. */
    suspend fun onReminder(reminder: ReminderRequest) = CollectAction(this, 1).emit(reminder)

    fun openReminderUrl(url: String) = openUrl(url)

    /** A feedback the user gave was sent: the avatar thanks them. */
    suspend fun handleFeedback(feedback: FeedbackEvent) = CollectAction(this, 17).emit(feedback)

    companion object {
        @JvmField
        val log: Logger = LoggerFactory.getLogger(OverlayViewModel::class.java)
    }
}
