package org.nortador.nemo.chatbot.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView

class BrowserBridgeWebView(
    context: Context,
    newAttrs: AttributeSet?
) : WebView(context, newAttrs, 0) {

    init {
        // The view starts attached and visible before it is added to any window.
        reattach()
    }

    // Puts the WebView into the attached, visible state regardless of the window
    fun reattach() {
        onAttachedToWindow()
        super.onWindowVisibilityChanged(View.VISIBLE)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Posting runs this after detach finishes. pauseTimers affects every WebView in the
        // process. Calling super bypasses the visibility filter below so GONE reaches the WebView.
        post {
            pauseTimers()
            super.onWindowVisibilityChanged(View.GONE)
        }
    }

    // Only visible states are passed on, so hiding the window does not pause the WebView
    override fun onWindowVisibilityChanged(visibility: Int) {
        if (visibility != VISIBLE) {
            return
        }
        super.onWindowVisibilityChanged(visibility)
    }
}
