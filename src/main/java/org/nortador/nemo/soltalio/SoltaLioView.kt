package org.nortador.nemo.soltalio

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.glide.configureAsFocusable
import org.nortador.nemo.R
import soltalio.SoltaLioClickListener
import soltalio.UnitAction

/**
 * The privacy policy and terms links under the panel; each runs its listener when clicked.
 */
class SoltaLioView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var privacyClickListener: () -> Unit = UnitAction.PRIMARY
    var termsClickListener: () -> Unit = UnitAction.SECONDARY

    init {
        orientation = HORIZONTAL
        listOf(R.string.acceptance_text_privacy_policy to 0, R.string.acceptance_text_terms to 1).forEach { (text, mode) ->
            addView(TextView(context).apply {
                setText(text)
                configureAsFocusable()
                setOnClickListener(SoltaLioClickListener(this@SoltaLioView, mode))
            })
        }
    }
}
