/*
 * Turns this view into an input proxy for the receiver view group. Touches and hovers go through
 * translateEvent with this view and the receiver, then are dispatched to the receiver. D-pad key
 * presses become focus moves inside the receiver before the IME sees them, and touches outside the
 * window are converted to screen coordinates and passed to the listener. The receiver's descendant
 * focusability follows this window's focus: it is opened and default focus is restored on gaining
 * focus, and blocked and cleared on losing focus or on detach. With no receiver, events fall back
 * to the View defaults.
 */
package org.nortador.nemo.overlay.base

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import org.slf4j.LoggerFactory

/**
 * A [View] that forwards touch, hover and D-pad key events to the [receiver] view group
 * and reports touches outside of its window to [onTouchOutsideListener].
 */
class TouchDelegateOverlayView(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs, 0) {
    /**
     * Set by the owner; while null, hover and touch use the View defaults and keys are not
     * consumed.
     */
    var receiver: ViewGroup? = null
    /**
     * Gets screen coordinates of an ACTION_OUTSIDE touch.
     */
    var onTouchOutsideListener: ((touchX: Float, touchY: Float) -> Unit)? = null

    private val logger = LoggerFactory.getLogger(TouchDelegateOverlayView::class.java)

    /**
     * Moves the focus inside [group] in the given [direction] on key down.
     */
    private fun defaultImpl(
        group: ViewGroup,
        direction: Int,
        action: Int,
    ): Boolean {
        // Only key down moves focus, so a press moves once; key up returns false and falls through
        // to dispatchKeyEvent in onKeyPreIme.
        if (action != KeyEvent.ACTION_DOWN) {
            return false
        }

        val srcRect = Rect()
        val focusedView = group.findFocus()
        logger.debug(
            "requestFocus called, direction: {}, inTouchMode: {}, current focus: {} ({})",
            direction.directionName(), group.isInTouchMode, focusedView?.javaClass, focusedView
        )

        if (focusedView != null) {
            val nextFocusView = focusedView.focusSearch(direction)
            logger.debug("{} focus search: {}", direction.directionName(), nextFocusView)

            // Carries the focused view's rect into the target's coordinates as a hint:
            // focused-view coords, then group coords, then target coords. The target can then
            // choose the child nearest to where focus was.
            fun tryRequestFocus(target: View) = if (target !== focusedView) {
                focusedView.getFocusedRect(srcRect)
                group.offsetDescendantRectToMyCoords(focusedView, srcRect)
                group.offsetRectIntoDescendantCoords(target, srcRect)
                target.requestFocus(direction, srcRect)
            } else false

            if (
                nextFocusView != null &&
                nextFocusView !== focusedView &&
                tryRequestFocus(nextFocusView)
            ) {
                logger.debug("child requestFocus succeeded")
                return true
            }
            // When focus search finds nothing, or the target refuses focus, the group may still
            // handle the move itself.
            if (group.dispatchUnhandledMove(focusedView, direction)) {
                logger.debug("dispatchUnhandledMove succeeded")
                return true
            }
            logger.trace("requestFocus failed")
            return false
        }

        // With nothing focused inside the group, the first D-pad press only puts focus on the
        // default view and does not move it.
        val ok = group.restoreDefaultFocus()
        logger.debug("restoreDefaultFocus? ${if (ok) "succeeded" else "failed"}")
        return ok
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        logger.debug("onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        logger.debug("onDetachedFromWindow")
        // Blocking descendants keeps the receiver's children from keeping or taking focus once the
        // overlay is gone.
        receiver?.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
        receiver?.clearFocus()
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        logger.trace("onFocusChanged $gainFocus ${direction.directionName()}")
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
    }

    override fun onHoverEvent(event: MotionEvent): Boolean {
        logger.trace("onHoverEvent: {}", event)
        return receiver?.let {
            translateEvent(event, this, it)
            it.dispatchGenericMotionEvent(event)
        } ?: super.onHoverEvent(event)
    }

    /**
     * Runs before the IME, so returning true keeps D-pad presses from reaching it. Because of the
     * short-circuit ||, the receiver gets dispatchKeyEvent only when no focus move happened, for
     * example on key up or for other keys.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        logger.trace("onKeyPreIme {} {}", keyCode, event)
        val group = receiver ?: return false
        val result = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> defaultImpl(group, FOCUS_UP, event.action)
            KeyEvent.KEYCODE_DPAD_DOWN -> defaultImpl(group, FOCUS_DOWN, event.action)
            KeyEvent.KEYCODE_DPAD_LEFT -> defaultImpl(group, FOCUS_LEFT, event.action)
            KeyEvent.KEYCODE_DPAD_RIGHT -> defaultImpl(group, FOCUS_RIGHT, event.action)
            else -> false
        } || group.dispatchKeyEvent(event)
        return result
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        logger.trace("onTouchEvent: {}", event)
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            val xy = IntArray(2)
            getLocationOnScreen(xy)
            // Adds this view's screen origin to the event. With the view at (100, 50), a point at
            // (10, 20) is reported as (110, 70). Returning false does not consume the event.
            event.offsetLocation(xy[0].toFloat(), xy[1].toFloat())
            onTouchOutsideListener?.invoke(event.x, event.y)
            return false
        }
        return receiver?.let {
            translateEvent(event, this, it)
            it.dispatchTouchEvent(event)
        } ?: super.onTouchEvent(event)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        logger.debug("onWindowFocusChanged {}, receiver: {}", hasWindowFocus, receiver?.javaClass)
        if (hasWindowFocus) {
            // FOCUS_AFTER_DESCENDANTS gives focus to a child first, and restoreDefaultFocus places
            // it on the default view.
            receiver?.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS)
            receiver?.restoreDefaultFocus()
        } else {
            receiver?.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
            receiver?.clearFocus()
        }
    }

    private companion object {
        /**
         * Names the four FOCUS_ constants in logs; any other direction is logged as its number.
         */
        private fun Int.directionName() = when(this) {
            FOCUS_UP -> "FOCUS_UP"
            FOCUS_DOWN -> "FOCUS_DOWN"
            FOCUS_LEFT -> "FOCUS_LEFT"
            FOCUS_RIGHT -> "FOCUS_RIGHT"
            else -> toString()
        }
    }
}
