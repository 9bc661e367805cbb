package app.glide

import android.view.MotionEvent
import android.view.View

/**
 * Gives the touched view focus on touch down; the touch itself goes on to the view.
 */
class FocusOnTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN && !view.isFocused) view.requestFocus()
        return false
    }
}
