/*
 * Passes each auth-token pair to the collector's reset branch, case 3.
 */
package chatbot.overlay

import kotlinx.coroutines.flow.Flow

suspend fun DismissCollectCoroutine(
    flow: Flow<Pair<CharSequence?, CharSequence?>>,
    controller: ChatBotOverlayController
) {
    flow.collect(OverlayStateCollector(controller, 3))
}
