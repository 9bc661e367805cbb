/*
 * Hosts a chat-bot WebView inside a frame with a close image. The close image and the back key
 * both report closing through onCloseClicked. Callers wire up the JavaScript bridge and clients
 * with setupWebView, then call loadUrl. After that, evaluateScript can run commands in the page.
 */
package org.nortador.nemo.chatbot.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.FrameLayout
import ui.binding.BrowserBridgeBinding
import chat.web.ChatJsBridge
import chat.web.ChatWebChromeClient
import chat.web.ChatWebViewClient
import chat.web.JavascriptResultCallback
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.nortador.nemo.R
import org.nortador.nemo.metrics.MetricsClient
import app.glide.configureAsFocusable

class ChatBotView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    @JvmField
    val logger: Logger = LoggerFactory.getLogger(ChatBotView::class.java)

    /**
     * The binding is lazy, but init reads binding.image, so inflation and attachment to this frame
     * happen during construction.
     */
    private val binding: BrowserBridgeBinding by lazy {
        BrowserBridgeBinding.inflate(LayoutInflater.from(context), this, true)
    }

    var onCloseClicked: (() -> Unit)? = null

    init {
        setBackgroundResource(R.drawable.bg_chat_bot)
        binding.image.configureAsFocusable()
        binding.image.setOnClickListener {
            onCloseClicked?.invoke()
        }
    }

    private fun BrowserBridgeBinding.setup(jsBridge: ChatJsBridge, metricsClient: MetricsClient) {
        webView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Page scripts reach jsBridge under this name. The bridge only shows up in pages
            // loaded after it is added, so setupWebView should come before loadUrl.
            addJavascriptInterface(jsBridge, "NortadorDesktopApp")
            webChromeClient = ChatWebChromeClient(this@ChatBotView)
            webViewClient = ChatWebViewClient(this@ChatBotView, metricsClient)
        }
    }

    fun resetWebView() {
        binding.webView.apply {
            // Passing true also deletes the disk cache. clearHistory then drops the back/forward
            // list.
            clearCache(true)
            clearHistory()
        }
    }

    fun setupWebView(jsBridge: ChatJsBridge, metricsClient: MetricsClient) {
        binding.setup(jsBridge, metricsClient)
    }

    fun loadUrl(url: String) {
        binding.webView.loadUrl(url)
    }

    fun evaluateScript(command: String) {
        // A null url means nothing has been loaded yet, so the command is dropped without running.
        if (binding.webView.url != null) {
            binding.webView.evaluateJavascript(command, JavascriptResultCallback())
        }
    }

    // Back key events are consumed here; the close callback fires on key release
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // A null event does not match here and goes to super. For the back key, the key-down event
        // is consumed too, so the callback fires only once per press.
        return if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                onCloseClicked?.invoke()
            }
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }
}
