/*
 * Builds one acceptance sentence from four string resources and makes the terms part and the
 * privacy part tappable spans. It also forwards taps on the accept button to an optional callback.
 * Both spans receive this view. LinkMovementMethod is what lets taps on them reach their handlers.
 */
package org.nortador.nemo.auth.ui

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import authbinding.LayoutSuccessfulTeacherAcceptTcBinding
import auth.ui.LinkClickableSpan
import auth.ui.PolicyLinkAction
import org.nortador.nemo.R
import app.glide.configureAsFocusable

class NortadorSuccessfulTeacherAuthView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Kotlin runs property initializers in declaration order before the init block, so binding
     * already exists when init uses it.
     */
    @JvmField
    val binding: LayoutSuccessfulTeacherAcceptTcBinding =
        LayoutSuccessfulTeacherAcceptTcBinding.inflate(LayoutInflater.from(context), this)
    var onTOUUrlClickListener: (() -> Unit)? = null
    var onPPUrlClickListener: (() -> Unit)? = null
    /**
     * The safe call below means that while this is null, tapping accept does nothing.
     */
    var onTeacherAcceptClickListener: (() -> Unit)? = null

    init {
        val termsText = context.getString(R.string.acceptance_text_terms)
        val privacyText = context.getString(R.string.acceptance_text_privacy_policy)
        val acceptText = context.getString(R.string.acceptance_text_Start)
        val lastText = context.getString(R.string.acceptance_text_End)

        binding.tvAccept.setOnClickListener {
            onTeacherAcceptClickListener?.invoke()
        }

        // Example: acceptText "A", termsText "TT", lastText "E" and privacyText "PP" give "A TT E
        // PP" (length 9). The terms span covers 2..4 ("TT") and the privacy span covers 7..9
        // ("PP").
        val completeText = "$acceptText $termsText $lastText $privacyText"
        val spannable = SpannableString(completeText)

        // Each action gets this view and a different number, and each is wrapped in its own
        // LinkClickableSpan below.
        val spanClickablePrivacy = PolicyLinkAction(this, 0)
        val spanClickableTerms = PolicyLinkAction(this, 1)

        val touClickableSpan = LinkClickableSpan(spanClickableTerms, this)
        val ppClickableSpan = LinkClickableSpan(spanClickablePrivacy, this)

        // The terms text starts after the opening text and its separating space
        spannable.setSpan(
            touClickableSpan,
            acceptText.length + 1,
            acceptText.length + 1 + termsText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The privacy text is placed last, so its span ends at the full length. Changing the order
        // of completeText would shift both span ranges.
        spannable.setSpan(
            ppClickableSpan,
            spannable.length - privacyText.length,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvTeacherAcceptTc.text = spannable
        // Without this movement method, the TextView does not send taps to the ClickableSpans.
        binding.tvTeacherAcceptTc.movementMethod = LinkMovementMethod.getInstance()

        binding.tvAccept.configureAsFocusable()
    }
}
