package chat.web

import android.webkit.ValueCallback

/** Takes the result of a script run in the chat page; the page's answers are not used. */
class JavascriptResultCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) = Unit
}
