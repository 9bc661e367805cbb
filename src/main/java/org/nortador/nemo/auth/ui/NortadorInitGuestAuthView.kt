package org.nortador.nemo.auth.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.glide.configureAsFocusable
import auth.ui.ActionClickListener
import auth.ui.EmptyAction
import auth.ui.StringConsumer
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.nortador.nemo.R

/** The guest sign-in screen: the device-code link and its QR code, with continue and close. */
class NortadorInitGuestAuthView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    var onContinueClickListener: () -> Any? = EmptyAction.EMPTY_FIRST
    var onLinkClickListener: (String) -> Unit = StringConsumer.IGNORE_STRING
    var onCloseClickListener: () -> Any? = EmptyAction.EMPTY_SECOND

    /** The link last shown; null until [showQrCode]. */
    var loginUrl: String? = null
        private set

    private val qrCode: ImageView
    private val linkText: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_init_auth, this)
        qrCode = requireViewById(R.id.iv_qr_code)
        linkText = requireViewById(R.id.tv_login_url)
        linkText.setOnClickListener(ActionClickListener(this, 1))
        requireViewById<TextView>(R.id.tv_continue).apply { setOnClickListener(ActionClickListener(this@NortadorInitGuestAuthView, 0)) }.configureAsFocusable()
        requireViewById<TextView>(R.id.tv_close).apply { setOnClickListener(ActionClickListener(this@NortadorInitGuestAuthView, 2)) }.configureAsFocusable()
    }

    fun showQrCode(url: String) {
        loginUrl = url
        linkText.text = url
        qrCode.setImageBitmap(qrBitmap(url))
    }
}

/** [text] as a black-on-white QR code of [size] pixels a side; none while there is no text yet. */
internal fun qrBitmap(text: String, size: Int = 400): Bitmap? {
    if (text.isEmpty()) return null
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
    val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
    return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
}
