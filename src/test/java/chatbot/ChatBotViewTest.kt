package chatbot

import android.app.Application
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import chat.ChatWebViewCallbacks
import chat.ChatWebViewState
import chat.web.ChatJsBridge
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.nortador.nemo.R
import org.nortador.nemo.chatbot.view.BrowserBridgeWebView
import org.nortador.nemo.chatbot.view.ChatBotView
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatBotViewTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun loadsThePageWithTheBridgeAndClosesOnBack() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val view = LayoutInflater.from(context).inflate(R.layout.layout_chat_bot, null) as ChatBotView
        val callbacks = object : ChatWebViewCallbacks {
            override val webViewState = MutableStateFlow(ChatWebViewState("user-1", true, "token", "device-1"))
            override fun openChatUrl(url: String) = Unit
            override fun setChatMuted(isMuted: Boolean) = Unit
        }
        view.setupWebView(ChatJsBridge(callbacks), GlobalContext.get().get())
        view.loadUrl("http://localhost:8080/chat")

        val webView = shadowOf(view.findViewById<BrowserBridgeWebView>(R.id.webView))
        assertEquals("http://localhost:8080/chat", webView.lastLoadedUrl)
        assertTrue(webView.getJavascriptInterface("NortadorDesktopApp") is ChatJsBridge)

        var closed = 0
        view.onCloseClicked = { closed++ }
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(0, closed)
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertEquals(1, closed)
    }
}
