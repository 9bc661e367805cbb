package app.glide

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

class NumberedMarginSpan(val number: Int) : LeadingMarginSpan {

    // draws the number at the margin
    override fun drawLeadingMargin(c: Canvas?, p: Paint?, x: Int, dir: Int,
                                   top: Int, baseline: Int, bottom: Int, text: CharSequence?, start: Int,
                                   end: Int, first: Boolean, layout: Layout?) {

        if (first) { // do not display the number by the subsequent lines

            // keep the current style to restore it afterwards
            val y = p?.style

            p?.style = Paint.Style.FILL
            // Width of "4." is the assumed label width used to centre the label. For example, x=0,
            // dir=1 and a width of 20 puts the text at 15-10=5.
            val wid = p?.measureText("4.") ?: 0f

            // draw the text
            c?.drawText("$number.",
                (15 + x - wid / 2) * dir, // location
                bottom - (p?.descent() ?: 0f),
                p!!
            )
            // Restores the style saved above, because the Paint is shared with the text drawing.
            p?.style = y
        }
    }

    override fun getLeadingMargin(first: Boolean): Int { // no difference between first line and the others
        // All lines use the same 45px indent, so wrapped lines align under the first.
        return 45
    }
}
