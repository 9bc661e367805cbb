package app.overlay.ui

import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import app.analytics2.AnalyticsTracker
import app.analytics2.FooterItem
import app.analytics2.HomeTab
import app.announcement.Option
import app.overlay.panel.StateObserver
import app.ui2.AvatarImageView
import app.ui2.OverlayAvatarViewListener
import app.viewmodel.OverlayViewModel
import app.visibility.AppStoppedReason
import app.visibility.AppVisibility
import app.visibility.ForegroundState
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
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

    /** The app's visibility, from the process lifecycle: started is foreground, stopped is not. */
    private val appVisibility = callbackFlow<AppVisibility> {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> trySend(ForegroundState)
                Lifecycle.Event.ON_STOP -> trySend(AppStoppedReason)
                else -> Unit
            }
        }
        val processLifecycle = ProcessLifecycleOwner.get().lifecycle
        processLifecycle.addObserver(observer)
        awaitClose { processLifecycle.removeObserver(observer) }
    }.dropWhile { it == ForegroundState }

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
        lifecycleScope.launch { model.headerState.collect(OverlayStateCollector(owner, 9)) }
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

    fun setListening(listening: Boolean) {
        avatarBinding.root.visibility = if (listening) View.VISIBLE else View.INVISIBLE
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

    override fun getKoin(): Koin = org.koin.core.context.GlobalContext.get()
}
