/*
 * Avatar image view that can report touches landing outside it, and that picks its drawable from
 * an AvatarState. While onTouchOutsideListener is set, an ACTION_OUTSIDE event is shifted into
 * screen coordinates and passed to the listener. All other events, and every event while no
 * listener is set, get the normal image view handling.
 */
package app.ui2

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import app.avatar.AvatarState
import org.nortador.nemo.R

class AvatarImageView : AppCompatImageView {
    var onTouchOutsideListener: ((Float, Float) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (onTouchOutsideListener != null) {
            // Detect clicks outside the view
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                // Convert the touch coordinates to screen coordinates
                val location = IntArray(2)
                getLocationOnScreen(location)
                // Adds the view's screen offset to the event's coordinates in place: (10, 20) with
                // the view at (100, 300) becomes (110, 320).
                event.offsetLocation(location[0].toFloat(), location[1].toFloat())

                onTouchOutsideListener?.invoke(
                    event.x, event.y
                )
                // Returning false reports the outside touch as not consumed.
                false
            } else {
                super.onTouchEvent(event) // Pass the event to the super class if it's inside
            }
        } else {
            super.onTouchEvent(event)
        }
    }

    /**
     * The five listed states show the idle drawable, and every other state shows the default
     * avatar drawable.
     */
    fun setAvatarState(avatarState: AvatarState) {
        when (avatarState) {
            AvatarState.AVATAR_HIDDEN,
            AvatarState.AVATAR_HALF_HIDDEN,
            AvatarState.AVATAR_VISIBLE,
            AvatarState.AVATAR_LISTENING,
            AvatarState.USER_TRANSCRIPT -> {
                setImageResource(R.drawable.ic_nortador_avatar_idle)
            }

            else -> {
                setImageResource(R.drawable.ic_nortador_avatar)
            }
        }
    }
}
