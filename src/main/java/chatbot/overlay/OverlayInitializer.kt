/*
 * Returns a value chosen by caseIndex: cases 0 and 2 give a Rect spanning the display width and
 * height from the origin, case 1 gives the "Config" shared preferences in private mode, and any
 * other case gives a new IridescentGradientDrawable.
 */
package chatbot.overlay

import android.content.Context
import android.graphics.Rect
import org.nortador.nemo.overlay.avatar.views.IridescentGradientDrawable

class OverlayInitializer(
    private val context: Context,
    private val caseIndex: Int
) : Function0<Any?> {

    fun screenRect(): Rect {
        return Rect(
            0, 0,
            context.resources.displayMetrics.widthPixels,
            context.resources.displayMetrics.heightPixels
        )
    }

    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> screenRect()
            1 -> context.getSharedPreferences("Config", 0)
            2 -> screenRect()
            else -> IridescentGradientDrawable()
        }
    }
}
