package org.nortador.nemo.auth.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.glide.configureAsFocusable
import auth.ui.EmptyAction
import org.nortador.nemo.R

/** The teacher sign-in screen: the device-code link and its QR code, or going on as guest. */
class NortadorInitTeacherAuthView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private var onContinueGuestClickListener: () -> Any? = EmptyAction.EMPTY_THIRD
    private val qrCode: ImageView
    private val linkText: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_init_auth, this)
        qrCode = requireViewById(R.id.iv_qr_code)
        linkText = requireViewById(R.id.tv_login_url)
        requireViewById<View>(R.id.tv_close).visibility = View.GONE
        requireViewById<TextView>(R.id.tv_continue).apply {
            setText(R.string.auth_continue_as_guest)
            setOnClickListener { onContinueGuestClickListener() }
        }.configureAsFocusable()
    }

    fun setOnContinueGuestClickListener(listener: () -> Any?) {
        onContinueGuestClickListener = listener
    }

    fun showQrCode(url: String) {
        linkText.text = url
        qrCode.setImageBitmap(qrBitmap(url))
    }
}
