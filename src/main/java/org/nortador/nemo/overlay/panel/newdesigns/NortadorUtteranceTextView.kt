package org.nortador.nemo.overlay.panel.newdesigns

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text of one spoken option; focusable so the D-pad can pick it.
 */
class NortadorUtteranceTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        isFocusable = true
        isClickable = true
    }
}
