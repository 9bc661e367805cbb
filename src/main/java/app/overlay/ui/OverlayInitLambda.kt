/*
 * Builds or undoes the overlay's views on demand, with the kind fixed at construction choosing
 * what invoke does. Kinds 0 and 6 inflate the avatar and panel bindings and make the controller
 * their listener. Kinds 3 and 4 run performViewAction and yield Unit. Every other kind inflates a
 * touch delegate that forwards to the avatar, or for kind 7 to the panel.
 */
package app.overlay.ui

import android.view.View
import kotlin.jvm.internal.Lambda
import ui.binding.OverlayAvatarBinding
import ui.binding.OverlayPanelBinding
import ui.binding.TouchDelegateBinding

/**
 * Creates or tears down one of the overlay's views, selected by [kind].
 */
class OverlayInitLambda(
    private val owner: AvatarOverlayController, private val kind: Int
) : Lambda<Any?>(0), () -> Any? {

    fun performViewAction() {
        when (kind) {
            // Kind 3 detaches the controller's global layout listener from the avatar ball. When
            // called from invoke, the other case is kind 4, which hides the panel while keeping
            // its layout space.
            3 -> owner.avatarBallView.viewTreeObserver.removeOnGlobalLayoutListener(owner.globalLayoutListener)
            else -> owner.panelBinding.root.visibility = View.INVISIBLE
        }
    }

    override fun invoke(): Any? {
        return when (kind) {
            0 -> OverlayAvatarBinding.inflate(owner.layoutInflater).also {
                it.root.overlayAvatarViewListener = owner
            }
            1 -> createTouchDelegateBinding()
            2 -> createTouchDelegateBinding()
            3 -> performViewAction()
            4 -> performViewAction()
            5 -> createTouchDelegateBinding()
            6 -> OverlayPanelBinding.inflate(owner.layoutInflater).also {
                it.root.overlayPanelViewListener = owner
            }
            7 -> createTouchDelegateBinding()
            else -> createTouchDelegateBinding()
        }
    }

    fun createTouchDelegateBinding(): TouchDelegateBinding {
        val binding = TouchDelegateBinding.inflate(owner.layoutInflater)
        when (kind) {
            // The panel's touch delegate also reports touches outside the panel
            7 -> {
                val touchDelegate = binding.root
                touchDelegate.receiver = owner.panelBinding.root
                touchDelegate.onTouchOutsideListener = owner::onTouchOutsidePanel
            }
            else -> binding.root.receiver = owner.avatarBinding.root
        }
        return binding
    }
}
