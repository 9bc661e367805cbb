package chat.web

import android.webkit.JavascriptInterface
import chat.ChatWebViewCallbacks

/**
 * Added to the chat web view as "NortadorDesktopApp". The page reads the signed-in user, the
 * device id and the mute flag, and calls back to open links and to mute or unmute the chat.
 * JavaScript calls arrive on a WebView thread, so only thread-safe reads and hand-offs happen here.
 */
class ChatJsBridge(private val callbacks: ChatWebViewCallbacks) {

    @JavascriptInterface
    fun getAuthId(): String? = callbacks.webViewState.value.authId

    @JavascriptInterface
    fun getAuthToken(): String? = callbacks.webViewState.value.authToken

    @JavascriptInterface
    fun getDeviceId(): String = callbacks.webViewState.value.deviceId

    @JavascriptInterface
    fun isChatMuted(): Boolean = callbacks.webViewState.value.isChatMuted

    @JavascriptInterface
    fun setChatMuted(isMuted: Boolean) = callbacks.setChatMuted(isMuted)

    @JavascriptInterface
    fun openUrl(url: String) = callbacks.openChatUrl(url)
}
