/*
 * Shows the chat bot web view in an overlay window driven by ChatViewModel. The factory, view
 * model, binding and screen bounds are built lazily, so their first use triggers Koin resolution,
 * inflation and measuring. onAttach adds the root to the window and wires the JavaScript bridge
 * and close action. It then launches four lifecycle-bound collectors, each ending in an
 * OverlayStateCollector branch: URL changes reload the page, visibility changes resize and show or
 * hide it, string events run as scripts, and auth-token pairs may reset the web view.
 */
package chatbot.overlay

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.Gravity
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import chat.ChatViewModel
import chat.ChatViewModelFactory
import chat.web.ChatJsBridge
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder
import org.nortador.nemo.R
import org.nortador.nemo.metrics.MetricsClient
import ui.binding.ChatBotViewBinding
import ui.overlay.WindowHost
import window.ViewFactory

/**
 * Hosts the chat bot web view as a window overlay. All setup and collectors start in onAttach, on
 * the first resume, and are bound to this host's own lifecycle.
 */
class ChatBotOverlayController(
    private val metricsClient: MetricsClient,
    context: Context,
    lifecycle: Lifecycle
) : WindowHost(context, lifecycle, ViewModelStore()), KoinComponent {

    /**
     * Holds the ChatViewModelFactory resolved from Koin with context and lifecycle as parameters;
     * it is typed Any? and cast where the view model is built.
     */
    val services: Lazy<Any?>

    val viewModel: Lazy<ChatViewModel>

    private val binding: Lazy<ChatBotViewBinding>

    /**
     * Measured from display metrics only on first access; every later createLayoutParams call
     * reuses this Rect even if the display size changes.
     */
    private val screenBounds: Lazy<Rect>

    init {
        services = lazy<Any?>(LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoin().get<ChatViewModelFactory>(parameters = { ServicesFactory(context, lifecycle, 0).invoke() as ParametersHolder })
        }
        viewModel = lazy<ChatViewModel> {
            ChatBotViewModelProvider(this).invoke()
        }
        binding = lazy<ChatBotViewBinding> {
            ChatBotViewInflater(this, 0).invoke() as ChatBotViewBinding
        }
        screenBounds = lazy<Rect> {
            OverlayInitializer(context, 0).invoke() as Rect
        }
        // Runs after all four fields are assigned, so any callback delivered while registering
        // already finds them set.
        lifecycle.addObserver(lifecycleObserver)
    }

    override fun onAttach() {
        val root = getBinding().root
        addOverlay(root, createLayoutParams())
        getBinding().root.setupWebView(ChatJsBridge(viewModel.value), metricsClient)
        getBinding().root.onCloseClicked = { ChatBotViewInflater(this, 1).invoke() }

        val value = viewModel.value
        val flow = value.botState.distinctUntilChangedBy(StateFieldSelector.messageSelector)
        // Under repeatOnLifecycle at CREATED, each collector runs while the lifecycle is at least
        // CREATED and is cancelled once it is destroyed.
        val state = Lifecycle.State.CREATED
        lifecycleScope.launch {
            MessagesLifecycleCoroutine(
                this@ChatBotOverlayController,
                state,
                flow,
                this@ChatBotOverlayController
            )
        }

        val flow1 = value.botState.distinctUntilChangedBy(StateFieldSelector.visibilitySelector)
        lifecycleScope.launch {
            VisibilityLifecycleCoroutine(
                this@ChatBotOverlayController,
                state,
                flow1,
                this@ChatBotOverlayController
            )
        }

        val events = value.events
        lifecycleScope.launch {
            SharedTextLifecycleCoroutine(
                this@ChatBotOverlayController,
                state,
                events,
                this@ChatBotOverlayController
            )
        }

        // The dismiss collector sees this pair first. A null first value never triggers a reset.
        // Each later pair holds the previous and the current auth token, so signing out resets.
        val initial: Pair<CharSequence?, CharSequence?> = Pair(null, null)
        // Example: tokens "a" then "" give (null, null), (null, "a"), ("a", ""), and only the last
        // pair resets.
        val flow2 = value.webViewState.runningFold(initial) { previous, state -> Pair(previous.second, state.authToken) }
        lifecycleScope.launch {
            DismissLifecycleCoroutine(
                this@ChatBotOverlayController,
                state,
                flow2,
                this@ChatBotOverlayController
            )
        }
    }

    fun getBinding(): ChatBotViewBinding {
        return binding.value
    }

    fun createLayoutParams(): WindowManager.LayoutParams {
        val dimen72 = context.resources.getDimensionPixelSize(R.dimen.dimen_72_unit)
        val dimen40 = context.resources.getDimensionPixelSize(R.dimen.dimen_40_unit)
        val panelWidth = context.resources.getDimensionPixelSize(R.dimen.overlay_panel_view_width)
        // Example: a 1920 by 1080 screen with dimen72 at 72, dimen40 at 40 and a 400 panel gives
        // height 1080 - 144 = 936 and width 1920 - 400 - 80 = 1440, leaving panelWidth plus
        // dimen40 free on the end side.
        val height = screenBounds.value.height() - dimen72 * 2
        val width = screenBounds.value.width() - panelWidth - dimen40 * 2
        val params = WindowManager.LayoutParams(
            width,
            height,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            -2147483104,
            PixelFormat.TRANSPARENT
        )
        params.x = dimen40
        params.y = dimen72
        ViewFactory.configure(params)
        params.setTitle("Chat bot view")
        params.gravity = Gravity.TOP or Gravity.START
        return params
    }

    /**
     * Uses the global Koin context, so Koin must be started before services is first read.
     */
    override fun getKoin(): Koin {
        return GlobalContext.get()
    }
}
