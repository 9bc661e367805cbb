/*
 * Sends each URL-distinct view state to the collector branch that loads that URL.
 */
package chatbot.overlay

import chat.ChatBotViewState
import kotlinx.coroutines.flow.Flow

suspend fun MessagesCollectCoroutine(
    flow: Flow<ChatBotViewState>,
    controller: ChatBotOverlayController
) {
    flow.collect(OverlayStateCollector(controller, 0))
}
