/*
 * A clickable text span that runs its callback on tap and draws itself underlined.
 */
package auth.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import org.nortador.nemo.auth.ui.NortadorSuccessfulTeacherAuthView

internal class LinkClickableSpan(private val listener: () -> Unit,
                                private val view: NortadorSuccessfulTeacherAuthView): ClickableSpan() {
    override fun onClick(widget: View) {
        listener()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
        // The colour is read at each draw, so the link matches whatever colour the links text
        // currently shows.
        ds.color = (view.binding.linksText as TextView).currentTextColor
    }
}
