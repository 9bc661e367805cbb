package chat.web

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import org.nortador.nemo.chatbot.view.ChatBotView

/** Writes the chat page's console output to the chat view's log. */
class ChatWebChromeClient(private val view: ChatBotView) : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        view.logger.debug("Chat page: {} ({}:{})", consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber())
        return true
    }
}
