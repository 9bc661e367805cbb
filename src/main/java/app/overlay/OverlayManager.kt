/*
 * Hosts an overlay window tied to a lifecycle. Once attached, it collects the injected Clipboard's
 * flow while the lifecycle is at least CREATED, and OverlayPresenter shows or hides the
 * incompatible-device view for each value. The view is inflated lazily and shared by every
 * showing.
 */
package app.overlay

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import clipboard.Clipboard
import kotlinx.coroutines.launch
import org.nortador.nemo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ui.overlay.WindowHost
import ui.binding.LinearLayoutBinding
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class OverlayManager(
    context: Context,
    lifecycle: Lifecycle,
) : WindowHost(context, lifecycle, ViewModelStore()), KoinComponent {

    /**
     * Resolved from Koin on first access, which happens in onAttach.
     */
    private val koinLazy: Lazy<Clipboard> = inject()

    /**
     * Built once on first use, so every showing reuses the same root view; inflation fails with
     * NullPointerException when the layout lacks tv_nortador_transcript.
     */
    val overlayBinding: Lazy<LinearLayoutBinding> = lazy {
        val view = inflater.inflate(R.layout.layout_incompatible_device, null, false)
        ViewBindings.findChildViewById<TextView>(view, R.id.tv_nortador_transcript)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_nortador_transcript))
        LinearLayoutBinding(view as LinearLayout)
    }

    init {
        // Registers the inherited lifecycleObserver with the lifecycle given to the constructor.
        lifecycle.addObserver(lifecycleObserver)
    }

    companion object {
        // Pause between two showings of the overlay
        val DELAY: Duration = 2.toDuration(DurationUnit.DAYS)
    }

    override fun onAttach() {
        val flow = koinLazy.value.flow
        val target = Lifecycle.State.CREATED
        // repeatOnLifecycle cancels collection when the lifecycle falls below CREATED, and
        // restarts it with a fresh OverlayPresenter when the lifecycle returns.
        lifecycleScope.launch {
            repeatOnLifecycle(target) {
                flow.collect(OverlayPresenter(this@OverlayManager))
            }
        }
    }
}
