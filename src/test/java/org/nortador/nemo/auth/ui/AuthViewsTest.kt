package org.nortador.nemo.auth.ui

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.nortador.nemo.R
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthViewsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun stop() = stopKoin()

    @Test
    fun guestSignInViewShowsTheLinkAndItsQrCode() {
        val view = NortadorInitGuestAuthView(context, null)
        val opened = mutableListOf<String>()
        view.onLinkClickListener = { opened += it }
        view.showQrCode("http://127.0.0.1/activate?code=ABCD")
        val link = view.requireViewById<TextView>(R.id.tv_login_url)
        assertEquals("http://127.0.0.1/activate?code=ABCD", link.text.toString())
        val qr = (view.requireViewById<ImageView>(R.id.iv_qr_code).drawable as BitmapDrawable).bitmap
        assertEquals(400, qr.width)
        link.performClick()
        assertEquals(listOf("http://127.0.0.1/activate?code=ABCD"), opened)
        // Before the sign-in has a code the page draws no QR code (and doesn't fail).
        view.showQrCode("")
        assertEquals(null, (view.requireViewById<ImageView>(R.id.iv_qr_code).drawable as BitmapDrawable?)?.bitmap)
    }

    @Test
    fun teacherAcceptViewLinksOpenTheirPolicies() {
        val view = NortadorSuccessfulTeacherAuthView(context, null)
        val opened = mutableListOf<String>()
        view.onTOUUrlClickListener = { opened += "terms" }
        view.onPPUrlClickListener = { opened += "privacy" }
        val text = view.binding.tvTeacherAcceptTc.text as Spanned
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(context.getString(R.string.acceptance_text_terms), text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString())
        spans.forEach { it.onClick(view) }
        assertEquals(listOf("terms", "privacy"), opened)
        assertTrue(text.endsWith(context.getString(R.string.acceptance_text_privacy_policy)))
    }
}
