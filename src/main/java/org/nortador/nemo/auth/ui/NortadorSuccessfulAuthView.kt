/*
 * Inflates the successful-auth layout directly into this view, checks that the guideline and the
 * continue text view are present, and sends clicks on the continue view to the replaceable
 * continueClickListener callback.
 */
package org.nortador.nemo.auth.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import org.slf4j.LoggerFactory
import org.nortador.nemo.R
import app.glide.configureAsFocusable

class NortadorSuccessfulAuthView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Defaults to a no-op, so a click before the host assigns a callback does nothing. The click
     * handler reads this property on each click, so assigning it after construction still takes
     * effect.
     */
    @JvmField
    var continueClickListener: () -> Unit = { }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_successful_auth, this)

        // Same required-view checks a generated view binding performs
        if (ViewBindings.findChildViewById<Guideline>(this, R.id.left_margin_guideline) == null) {
            // Throwing here makes a layout without either ID fail while the view is being
            // constructed, not later on first use.
            throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.left_margin_guideline)
            )
        }
        val tvContinue = ViewBindings.findChildViewById<TextView>(this, R.id.tv_continue)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.tv_continue)
            )

        tvContinue.setOnClickListener {
            continueClickListener.invoke()
        }

        tvContinue.configureAsFocusable()
    }

    companion object {
        private val logger = LoggerFactory.getLogger(NortadorSuccessfulAuthView::class.java)
    }
}
