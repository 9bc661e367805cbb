/*
 * Shows or hides the incompatible-device overlay for each value from OverlayManager's flow. A
 * ForegroundState value starts a cycle that adds the view for 20 seconds, removes it, waits
 * OverlayManager.DELAY (two days) and repeats until the collecting coroutine is cancelled. Any
 * other value removes the view if it is attached.
 */
package app.overlay

import android.graphics.PixelFormat
import android.view.Gravity
import android.view.WindowManager
import app.visibility.ForegroundState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import org.nortador.nemo.R
import window.ViewFactory

internal class OverlayPresenter(
    private val manager: OverlayManager,
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        if (value !is ForegroundState) {
            val root = manager.overlayBinding.value.root
            // Skips removeView when the view is not currently attached to a window.
            if (root.parent != null) {
                manager.windowManager.removeView(root)
            }
            manager.attachedViews.remove(root)
            return
        }
        // Show the message for 20 seconds, then keep it hidden for DELAY before showing it again
        while (true) {
            val root = manager.overlayBinding.value.root
            // Params are rebuilt on each cycle: wrap-content size, application-overlay type and
            // translucent format, offset from the top-end corner by the two dimension resources.
            val params = WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                -2147482856,
                PixelFormat.TRANSLUCENT,
            ).apply {
                x = manager.context.getResources().getDimensionPixelSize(
                    R.dimen.overlay_avatar_end_spacing
                )
                y = manager.context.getResources().getDimensionPixelSize(
                    R.dimen.overlay_container_height
                )
                gravity = Gravity.TOP or Gravity.END
                title = "Newline Incompatible Device Message"
            }
            ViewFactory.configure(params)
            manager.addOverlay(root, params)
            delay(20000L)
            // The lazy binding returns the same root that was added above.
            val staleRoot = manager.overlayBinding.value.root
            manager.windowManager.removeView(staleRoot)
            manager.attachedViews.remove(staleRoot)
            val nextDelay = OverlayManager.DELAY
            delay(nextDelay)
        }
    }
}
