/*
 * Sends each visibility-distinct view state to the collector's resize-and-show branch.
 */
package chatbot.overlay

import chat.ChatBotViewState
import kotlinx.coroutines.flow.Flow

suspend fun VisibilityCollectCoroutine(
    flow: Flow<ChatBotViewState>,
    controller: ChatBotOverlayController
) {
    flow.collect(OverlayStateCollector(controller, 1))
}
