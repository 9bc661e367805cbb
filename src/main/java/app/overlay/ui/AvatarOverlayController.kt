package app.overlay.ui

import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsTracker
import app.analytics2.FooterItem
import app.analytics2.HomeTab
import app.announcement.Option
import app.model.CustomRoutine
import app.model.FooterViewState
import app.model.PanelVisibility
import app.model.RoleProvider
import app.model.ScreenType
import app.overlay.panel.ProfileClickListener
import app.overlay.panel.StateObserver
import app.ui2.AvatarImageView
import app.ui2.OverlayAvatarViewListener
import app.ui2.OverlayUpdateType
import app.viewmodel.AwaitAndRefreshCoroutine
import app.viewmodel.FetchWithTimeout
import app.viewmodel.OverlayViewModel
import app.viewmodel.mapped
import app.visibility.ForegroundState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import org.nortador.nemo.R
import org.nortador.nemo.overlay.panel.newdesigns.NortadorOverlayProfileView
import org.slf4j.LoggerFactory
import ui.binding.OverlayAvatarBinding
import ui.binding.OverlayPanelBinding
import ui.binding.TouchDelegateBinding
import ui.overlay.WindowHost

/**
 * Hosts the avatar, its ball, the panel and their touch-delegate windows. They are added on the first
 * resume, removed when the app stops and added again when it comes back to the foreground.
 */
class AvatarOverlayController(
    context: Context,
    lifecycle: Lifecycle,
) : WindowHost(context, lifecycle, ViewModelStore()), KoinComponent, OverlayAvatarViewListener, StateObserver {

    val log2 = LoggerFactory.getLogger(AvatarOverlayController::class.java)

    /** The view model factory, as the overlay module builds it for this host. */
    val contextLazy: Lazy<ViewModelProvider.Factory> = lazy {
        getKoin().get<ViewModelProvider.Factory>(parameters = { parametersOf(context, lifecycle) })
    }

    internal val viewModel: OverlayViewModel by lazy { ViewModelInitializer(this)() }

    val avatarBinding by lazy { OverlayInitLambda(this, 0)() as OverlayAvatarBinding }
    val panelBinding by lazy { OverlayInitLambda(this, 6)() as OverlayPanelBinding }
    private val avatarTouchBinding by lazy { OverlayInitLambda(this, 1)() as TouchDelegateBinding }
    private val panelTouchBinding by lazy { OverlayInitLambda(this, 7)() as TouchDelegateBinding }

    val avatarBallView by lazy { AvatarImageView(context, null, 0) }
    val layoutInflater get() = inflater
    internal val globalLayoutListener = LayoutListener(this)
    var pendingAction: () -> Unit = {}

    /** Whether listening is on: the avatar shows only then (see [setListening]). */
    private val listening = MutableStateFlow(true)

    /** The app's visibility as the code keeps it (Clipboard), not its activities' (the windows stay while other apps are in front). */
    private val appVisibility by lazy { viewModel.canSkipTutorial.flow.dropWhile { it == ForegroundState } }

    init {
        lifecycle.addObserver(lifecycleObserver)
    }

    override fun onAttach() {
        addWindows()
        avatarBallView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        val model = viewModel
        val owner = this@AvatarOverlayController
        // CREATED keeps the collectors running while the host is stopped, until it is destroyed.
        val state = Lifecycle.State.CREATED
        lifecycleScope.launch { repeatOnLifecycleFlowCollect(owner, state, model.avatarStateFlow, owner) }
        lifecycleScope.launch { repeatOnLifecycleFlowAvatar(owner, state, avatarBinding.root.avatarBallAreaState, owner) }
        lifecycleScope.launch { model.headerState.collect(owner) }
        // The avatar shows while it is visible (kind 0) and while listening is on (kind 2, [setListening]).
        lifecycleScope.launch { repeatOnLifecycleSharedFlow(owner, state, avatarBinding.root.avatarVisibilityState, owner) }
        lifecycleScope.launch { SharedFlowLifecycleCollector(owner, state, listening, owner)() }
        // Every 5 seconds while the avatar is visible the panel shows its next background.
        lifecycleScope.launch { CollectFlowWithLifecycle(owner, state, model.backgroundTicks, owner) }
        // The panel draws the view model's state: its page, backgrounds, visibility, auth status and footer.
        val panel = model.overlayPanelViewState
        lifecycleScope.launch { panel.mapped(6).distinctUntilChanged().collect(OverlayStateCollector(owner, 4)) }
        lifecycleScope.launch { panel.mapped(4).distinctUntilChanged().collect(OverlayStateCollector(owner, 5)) }
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch { collectLatestPanelVisibility(owner, panel.mapped(5).distinctUntilChanged() as Flow<PanelVisibility>) }
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch { (model.uiState.mapped(8).distinctUntilChanged() as Flow<RoleProvider>).collect(owner) }
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch { (model.uiState.mapped(9).distinctUntilChanged() as Flow<FooterViewState>).collectOnce(owner) }
        // The windows go when the app stops and come back when it returns to the foreground.
        lifecycleScope.launch { repeatOnLifecycleCollectLatest(owner, state, appVisibility, owner) }
    }

    override fun onRelease() {
        OverlayInitLambda(this, 3).performViewAction()
        dispose()
    }

    private fun addWindows() {
        listOf(
            panelBinding.root to LayoutParamsFactory.panel(),
            avatarBinding.root to LayoutParamsFactory.fullScreen(),
            avatarBallView to LayoutParamsFactory.create(avatarBallView, 0, 0),
            avatarTouchBinding.root to LayoutParamsFactory.fullScreen(),
            panelTouchBinding.root to LayoutParamsFactory.fullScreen(),
        ).forEach { (view, params) ->
            addOverlay(view, params)
        }
    }

    fun positionView(view: View, layoutParams: WindowManager.LayoutParams) = updateOverlay(view, layoutParams)

    fun onTouchOutsidePanel(x: Float, y: Float) = TouchOutsideHandler(this)(x, y)

    /** The profile's "Log out" (false) hides the avatar and signs the teacher out: the guest's session comes back. */
    fun setListening(listening: Boolean) {
        this.listening.value = listening
        if (!listening) viewModel.viewModelScope.launch { AwaitAndRefreshCoroutine(viewModel)() }
    }

    fun getAnalytics(): AnalyticsTracker = viewModel.analyticsClient

    fun onFtueFinished() = viewModel.onFtueFinished()

    fun trackAvatarInteraction(item: FooterItem) = getAnalytics().trackUiInteraction(item, null)

    fun trackToolbarInteraction(tab: HomeTab) = getAnalytics().trackToolbarButton(tab)

    override fun updateAvatarAreaOverlayClick() = viewModel.onAvatarClickEvent()

    override fun updateDisambiguationSelect(option: Option) {
        option.onClick()
    }

    override fun updateOtaInstallOverlayClick() = viewModel.onOtaInstall()

    override fun updateOtaCancelOverlayClick() {
        viewModel.onOtaCancel()
    }

    override fun onAlertAction(type: OverlayUpdateType) {
        when (type) {
            OverlayUpdateType.UPDATE_RCU_FIRMWARE -> viewModel.onRcuFirmwareUpdate()
            OverlayUpdateType.UPDATE_RCU_FIRMWARE_CANCEL -> viewModel.onRcuFirmwareUpdateCancel()
            OverlayUpdateType.OTA_UPDATE -> viewModel.onOtaInstall()
            OverlayUpdateType.OTA_UPDATE_CANCEL -> viewModel.onOtaCancel()
        }
    }

    /** A routine of the panel (home or help) runs: its page opens, given 5 seconds. */
    fun onRoutineClicked(routine: CustomRoutine) {
        viewModel.viewModelScope.launch {
            FetchWithTimeout(viewModel, routine.actionParams ?: JsonObject(emptyMap()), routine.action).fetch()
        }
    }

    /** The profile's entries, in the order of its click actions (login, logout, quit, terms, privacy, about). */
    private fun profileClick(action: Int) =
        ProfileClickListener(panelBinding.root.requireViewById<NortadorOverlayProfileView>(R.id.nortador_profile_view), action).onClick(null)

    override fun onLoginClicked() = profileClick(0)

    override fun onLogoutClicked() = profileClick(1)

    override fun onQuitClicked() = profileClick(2)

    override fun onTermsAndConditionsClicked() = profileClick(3)

    override fun onPrivacyPolicyClicked() = profileClick(4)

    override fun onAboutClicked() = profileClick(5)

    /** The panel's backgrounds moved: on a tutorial that is the tutorial's page. */
    override fun setPage(index: Int) = viewModel.uiState.update {
        when (it.panelPage) {
            ScreenType.FTUE_TUTORIAL -> it.copy(currentFTUETutorialPageIdx = index)
            ScreenType.PAIR_STEPS -> it.copy(currentPairRCUPageIdx = index)
            else -> it
        }
    }

    override fun getKoin(): Koin = org.koin.core.context.GlobalContext.get()
}
