/*
 * Handles emissions for all four overlay collectors, choosing behaviour by collectorIndex and
 * casting the untyped value to what that branch expects. Branch 0 loads the state's URL, branch 1
 * reapplies the window size and sets visibility, branch 2 evaluates a script string, and any other
 * index checks an auth-token pair for a reset.
 */
package chatbot.overlay

import android.view.View
import chat.ChatBotViewState
import kotlinx.coroutines.flow.FlowCollector

class OverlayStateCollector(
    private val controller: ChatBotOverlayController,
    private val collectorIndex: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (collectorIndex) {
            0 -> {
                val state = value as ChatBotViewState
                controller.getBinding().root.loadUrl(state.chatBotUrl)
            }
            1 -> {
                val state = value as ChatBotViewState
                val view = controller.getBinding().root
                // Layout params are rebuilt from current dimension resources on every visibility
                // change, whether the view is being shown or hidden.
                controller.updateOverlay(view, controller.createLayoutParams())
                if (state.isChatBotVisible) {
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.GONE
                }
            }
            2 -> {
                val script = value as String
                controller.getBinding().root.evaluateScript(script)
            }
            else -> {
                // Reset once the first value is non-blank and the second is missing or blank
                val pair = value as Pair<*, *>
                val first = pair.first as CharSequence?
                if (first != null && !first.isBlank()) {
                    val second = pair.second as CharSequence?
                    if (second == null || second.isBlank()) {
                        controller.getBinding().root.resetWebView()
                    }
                }
            }
        }
    }
}
