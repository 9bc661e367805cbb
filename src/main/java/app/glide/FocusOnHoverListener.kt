package app.glide

import android.view.MotionEvent
import android.view.View

/**
 * Gives the hovered view focus when the pointer enters it.
 */
class FocusOnHoverListener : View.OnHoverListener {
    override fun onHover(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_HOVER_ENTER && !view.isFocused) view.requestFocus()
        return false
    }
}
