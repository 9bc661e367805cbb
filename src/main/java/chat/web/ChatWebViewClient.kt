package chat.web

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import org.nortador.nemo.chatbot.view.ChatBotView
import org.nortador.nemo.metrics.MetricName
import org.nortador.nemo.metrics.MetricsClient

/** Logs and counts the chat page's failed loads; sub-resources are not counted. */
class ChatWebViewClient(private val view: ChatBotView, private val metricsClient: MetricsClient) : WebViewClient() {
    override fun onReceivedError(webView: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) {
            view.logger.error("Chat page {} failed: {} {}", request.url, error.errorCode, error.description)
            metricsClient.counterIncrement(MetricName.HTTP_ERROR_CLOUD_REQUEST_FAILURE)
        }
    }

    override fun onReceivedHttpError(webView: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        if (request.isForMainFrame) {
            view.logger.error("Chat page {} answered {}", request.url, errorResponse.statusCode)
            metricsClient.counterIncrement(MetricName.HTTP_ERROR_CLOUD_REQUEST_FAILURE)
        }
    }
}
