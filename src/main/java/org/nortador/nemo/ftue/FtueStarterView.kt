/*
 * Custom ConstraintLayout that inflates its layout binding into itself, makes both buttons
 * focusable and forwards their clicks to two replaceable callbacks. The listeners read each
 * callback property at click time, so callers can assign or replace onActionButtonClick and
 * onSecondaryActionButtonClick at any point after construction.
 */
package org.nortador.nemo.ftue

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.LayoutFtueStarterBinding
import app.glide.configureAsFocusable
import org.slf4j.LoggerFactory

class FtueStarterView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    companion object {
        private val LOG = LoggerFactory.getLogger(FtueStarterView::class.java)
    }

    val binding = LayoutFtueStarterBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * Defaults to a no-op, so a click before any assignment does nothing.
     */
    var onActionButtonClick: () -> Unit = {}
    var onSecondaryActionButtonClick: () -> Unit = {}

    init {
        binding.actionButton.configureAsFocusable()
        binding.secondaryActionButton.configureAsFocusable()

        binding.actionButton.setOnClickListener {
            onActionButtonClick()
        }
        binding.secondaryActionButton.setOnClickListener {
            onSecondaryActionButtonClick()
        }
    }

    fun setActionButtonText(text: String) {
        binding.actionButton.text = text
    }
}
