/*
 * Builds the overlay's view model for Android's ViewModelProvider. The constructor only stores
 * dependencies, and create() hands each one to the OverlayViewModel constructor, several of them
 * under a different parameter name. Beyond these, create() supplies three objects of its own: a
 * StateStore seeded from the full-screen state read at that moment, and two new ClockTicker
 * instances. The collect coroutines later cast the tickers back to ClockTicker and observe their
 * flows. The full-screen value is read only inside create(), so changes made after that call do
 * not reach the seed.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.announcement.ResponsePresenter
import app.auth.ModeWrapper
import app.auth.ResultHolder
import app.auth.ResultWrapper
import app.auth.ValueHolder
import app.auth.ValueWrapper
import app.auth2.ClientHolder
import app.auth2.SessionHolder
import app.avatar.AvatarState
import app.avatar.AvatarStateData
import app.avatar.DisabledState
import app.avatar.Enabled
import app.avatar.StateStore
import backgrounds.GetBackgroundUseCase
import app.analytics2.AnalyticsTracker
import app.clock.TimeFormatter
import app.clock.ClockTicker
import app.connection2.AdditionalBehavior
import clipboard.AppStoppedNotifier
import app.connection2.ConnectionPolicy
import app.connection2.DismissFlow
import app.connection2.FindMyRemoteUseCase
import app.connection2.FullScreenMonitor
import app.connection2.GetCustomRoutinesUseCase
import app.connection2.IsChatBotEnabledUseCase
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
import app.connection2.ShouldChangeVisibilityOnFullscreenUseCase
import app.connection2.StatusFlow
import app.events2.ChatHandler
import app.connection2.BooleanStateHolder
import app.feedback.FeedbackDataSource
import firmware.ItemCache
import firmware.ItemValidator
import app.flow.FlowHolder
import app.keyevent2.SyncController
import app.contracts.SettingsSource
import announcement.HideAppAnnouncementUseCase
import announcement.TapjackingProtectionStatus
import clipboard.Clipboard
import app.onboarding.OtaUpdater
import app.onboarding.UpdateEmitter
import app.onboarding.UpdateFlowHolder
import app.reminder.ObserveReminderUseCase
import resources.StringResolver
import app.wiring2.ComponentFactory
import app.launcher2.TutorialTrigger
import app.auth.LogoutUseCase
import kotlinx.coroutines.flow.StateFlow

/**
 * The LongParameterList suppression covers a constructor whose parameters are kept only to be
 * forwarded. Several are renamed on the way: isListening is passed as isOnTopViewHeldClick, and
 * _hideAppAnnouncementFlow is passed as hideAppAnnouncementFlow. When adding a dependency, it has
 * to be added both here and in the argument list in create().
 */
@Suppress("LongParameterList")
class OverlayViewModelFactory(
    private val pairingFlowStore: ResponsePresenter,
    private val pinLockUseCase: AdditionalBehavior,
    private val clockManager: TimeFormatter,
    private val sessionUpdateUseCase: ConnectivityMonitor,
    private val validateSessionUseCase: ConnectionPolicy,
    private val firmwareEventsUseCase: GetCustomRoutinesUseCase,
    private val getBackgroundUseCase: ScreenPolicy,
    private val dispatchersSchedulerProvider: GetBackgroundUseCase,
    private val observeRcuConnectivityUseCase: ObserveRcuConnectivityUseCase,
    private val findMyRemoteUseCase: FindMyRemoteUseCase,
    private val getFlowLoggerUseCase: FlowHolder,
    private val overlayPrefsUseCase: OverlayPrefsUseCase,
    private val observeFullScreenStateUseCase: FullScreenStateSource,
    private val openUrlUseCase: OpenUrlUseCase,
    private val navDirections: PairingFlowStore,
    private val aasaRepository: ItemValidator,
    private val progressManager: ItemCache,
    private val networkMonitor: UpdateEmitter,
    private val networkMonitorController: OtaUpdater,
    private val updateRepository: UpdateFlowHolder,
    private val storageChangeDetector: SyncController,
    private val getTelemetryAttributesUseCase: ComponentFactory,
    private val tutorialTriggerUseCase: TutorialTrigger,
    private val isListening: StateFlow<Boolean>,
    private val observeOverlayAccessEnabledUseCase: StatusFlow,
    private val observeRcuConnectionStatusUseCase: DismissFlow,
    private val isChatBotEnabledUseCase: IsChatBotEnabledUseCase,
    private val getRuntimePermissionRequestUseCase: OpenDeveloperOptionsUseCase,
    private val requestDrawOverlayPermissionUseCase: ForbiddenStateSource,
    private val isRemoteStuckOnTutorialScreen: ShouldChangeVisibilityOnFullscreenUseCase,
    private val voiceStateProvider: ModeWrapper,
    private val inputStateProvider: ValueHolder,
    private val voiceTranscriptProvider: ResultHolder,
    private val onSelectedMicrophoneType: ValueWrapper,
    private val embeddedToolbarStateProvider: ResultWrapper,
    private val toolbarStateFlowProvider: LogoutUseCase,
    private val bannerErrorStateProvider: FeedbackDataSource,
    private val offlineStateProvider: StringResolver,
    private val avatarStateProvider: ChatHandler,
    private val overlayOperationStateProvider: BooleanStateHolder,
    private val updateOperationStateProvider: AnalyticsTracker,
    private val tapjackingProtectionStatus: TapjackingProtectionStatus,
    private val _hideAppAnnouncementFlow: HideAppAnnouncementUseCase,
    private val observeFtueInterruptionUseCase: AppStoppedNotifier,
    private val canSkipTutorial: Clipboard,
    private val getDevicePreferenceSettingsUseCase: PairingController,
    private val setDevicePreferenceSettingsUseCase: LogoutTeacherUseCase,
    private val isCtaHintEnabledUseCase: ClientHolder,
    private val dynamicLinksHandler: SessionHolder,
    private val sendSignInEmailUseCase: ObserveReminderUseCase,
    private val sendEmailSignInLinkUseCase: SettingsSource
) : ViewModelProvider.Factory {
    // modelClass is not read. Each call builds a new OverlayViewModel and casts it to T, and that
    // cast is what the UNCHECKED_CAST suppression covers. No instance is cached here, so any reuse
    // across calls depends on the ViewModelProvider that calls this factory.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The full-screen source must be a FullScreenMonitor whose current value is a non-null
        // Boolean, or one of these casts throws before any view model is built.
        val isVisibleAvatarState = (observeFullScreenStateUseCase as FullScreenMonitor).fullScreen.value as Boolean
        // Example: a value of true gives Enabled wrapping AvatarStateData with AVATAR_VISIBLE, and
        // false gives the shared DisabledState.INSTANCE.
        val avatarState = if (isVisibleAvatarState) {
            Enabled(AvatarStateData(avatarState = AvatarState.AVATAR_VISIBLE))
        } else {
            DisabledState.INSTANCE
        }
        // The store's own avatarState is AVATAR_VISIBLE in both cases. Only fullScreenMode carries
        // the choice made above, so the initial avatar visibility does not depend on full-screen
        // mode.
        val stateStore =
            StateStore(
                AvatarStateData(
                    avatarState = AvatarState.AVATAR_VISIBLE,
                    fullScreenMode = avatarState,
                )
            )
        // stateStore is passed without a name, so Kotlin matches it by position. It must remain
        // the third constructor parameter of OverlayViewModel, after pairingFlowStore and
        // pinLockUseCase, or this call stops compiling or binds it to the wrong parameter. Both
        // ClockTicker() arguments are new for each call and are not shared between view models.
        // CollectTabFlowCoroutine and CollectLatestStateCoroutine cast primaryClockTicker and
        // secondaryClockTicker back to ClockTicker, so passing another type here would make those
        // casts throw.
        return OverlayViewModel(
            pairingFlowStore = pairingFlowStore,
            pinLockUseCase = pinLockUseCase,
            stateStore,
            clockManager = clockManager,
            sessionUpdateUseCase = sessionUpdateUseCase,
            validateSessionUseCase = validateSessionUseCase,
            firmwareEventsUseCase = firmwareEventsUseCase,
            getBackgroundUseCase = getBackgroundUseCase,
            dispatchersSchedulerProvider = dispatchersSchedulerProvider,
            observeRcuConnectivityUseCase = observeRcuConnectivityUseCase,
            findMyRemoteUseCase = findMyRemoteUseCase,
            getFlowLoggerUseCase = getFlowLoggerUseCase,
            overlayPrefsUseCase = overlayPrefsUseCase,
            observeFullScreenStateUseCase = observeFullScreenStateUseCase,
            openUrlUseCase = openUrlUseCase,
            navDirections = navDirections,
            aasaRepository = aasaRepository,
            progressManager = progressManager,
            networkMonitor = networkMonitor,
            networkMonitorController = networkMonitorController,
            updateRepository = updateRepository,
            primaryClockTicker = ClockTicker(),
            secondaryClockTicker = ClockTicker(),
            getTelemetryAttributesUseCase = getTelemetryAttributesUseCase,
            tutorialTriggerUseCase = tutorialTriggerUseCase,
            storageChangeDetector = storageChangeDetector,
            isOnTopViewHeldClick = isListening,
            observeOverlayAccessEnabledUseCase = observeOverlayAccessEnabledUseCase,
            observeRcuConnectionStatusUseCase = observeRcuConnectionStatusUseCase,
            isChatBotEnabledUseCase = isChatBotEnabledUseCase,
            getRuntimePermissionRequestUseCase = getRuntimePermissionRequestUseCase,
            requestDrawOverlayPermissionUseCase = requestDrawOverlayPermissionUseCase,
            isRemoteStuckOnTutorialScreen = isRemoteStuckOnTutorialScreen,
            voiceStateProvider = voiceStateProvider,
            inputStateProvider = inputStateProvider,
            voiceTranscriptProvider = voiceTranscriptProvider,
            onSelectedMicrophoneType = onSelectedMicrophoneType,
            embeddedToolbarStateProvider = embeddedToolbarStateProvider,
            toolbarStateFlowProvider = toolbarStateFlowProvider,
            bannerErrorStateProvider = bannerErrorStateProvider,
            offlineStateProvider = offlineStateProvider,
            avatarStateProvider = avatarStateProvider,
            overlayOperationStateProvider = overlayOperationStateProvider,
            updateOperationStateProvider = updateOperationStateProvider,
            tapjackingProtectionStatus = tapjackingProtectionStatus,
            hideAppAnnouncementFlow = _hideAppAnnouncementFlow,
            observeFtueInterruptionUseCase = observeFtueInterruptionUseCase,
            canSkipTutorial = canSkipTutorial,
            getDevicePreferenceSettingsUseCase = getDevicePreferenceSettingsUseCase,
            setDevicePreferenceSettingsUseCase = setDevicePreferenceSettingsUseCase,
            isCtaHintEnabledUseCase = isCtaHintEnabledUseCase,
            dynamicLinksHandler = dynamicLinksHandler,
            sendSignInEmailUseCase = sendSignInEmailUseCase,
            sendEmailSignInLinkUseCase = sendEmailSignInLinkUseCase
        ) as T
    }
}
