/*
 * Acts as a base for hosts that place views straight into the WindowManager while serving as
 * lifecycle and ViewModel store owner for them. It records each added view with its latest layout
 * params. It runs onAttach once on the first resume and onRelease on destroy. dispose tears down
 * the store, the observer and any views still in a window.
 */
package ui.overlay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import org.slf4j.LoggerFactory

abstract class WindowHost(
    val context: Context,
    final override val lifecycle: Lifecycle,
    final override val viewModelStore: ViewModelStore,
) : ViewModelStoreOwner, LifecycleOwner {

    var attached = false

    private val log = LoggerFactory.getLogger(javaClass)

    /**
     * Both service lookups use !!, so construction throws if the context cannot supply the
     * service.
     */
    val windowManager = context.getSystemService(WindowManager::class.java)!!
    @JvmField
    val inflater: LayoutInflater = context.getSystemService(LayoutInflater::class.java)!!
    val attachedViews = mutableMapOf<View, WindowManager.LayoutParams>()

    open fun onAttach() {}

    open fun onRelease() {}

    val lifecycleObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME && attached.not()) {
            attached = true
            onAttach()
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            onRelease()
        }
    }

    fun getInflater(): LayoutInflater = inflater

    fun dispose() {
        viewModelStore.clear()

        lifecycle.removeObserver(lifecycleObserver)
        // Removes views synchronously, so they are gone before dispose returns; those the app's stop
        // already took off (kept to be added again) have no parent and are left.
        attachedViews.keys.filter { it.parent != null }.forEach(windowManager::removeViewImmediate)
    }

    fun addOverlay(view: View, params: WindowManager.LayoutParams) {
        windowManager.addView(view, params)
        attachedViews[view] = params
    }

    fun updateOverlay(view: View, params: WindowManager.LayoutParams) {
        // A view that is not in a window is skipped, and its stored params stay unchanged.
        if (view.isAttachedToWindow) {
            windowManager.updateViewLayout(view, params)
            attachedViews[view] = params
        }
    }
}
