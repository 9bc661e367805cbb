package org.nortador.nemo.auth.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.glide.configureAsFocusable
import org.nortador.nemo.R

/** A failed sign-in: its title and subtitle, and going on as guest after a teacher's failure. */
class NortadorFailAuthView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private var onContinueGuestClickListener: () -> Any? = { }
    private val title: TextView
    private val subtitle: TextView
    private val continueButton: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_fail_auth, this)
        title = requireViewById(R.id.tv_title)
        subtitle = requireViewById(R.id.tv_subtitle)
        continueButton = requireViewById(R.id.tv_continue)
        continueButton.setOnClickListener { onContinueGuestClickListener() }
        continueButton.configureAsFocusable()
    }

    fun setOnContinueGuestClickListener(listener: () -> Any?) {
        onContinueGuestClickListener = listener
    }

    fun setContinueButtonVisibility(visible: Boolean) {
        continueButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTitleText(text: CharSequence) {
        title.text = text
    }

    fun setSubtitleText(text: CharSequence) {
        subtitle.text = text
    }
}
