/*
 * Runs each string event as a script; collecting a SharedFlow never completes, hence Nothing.
 */
package chatbot.overlay

import kotlinx.coroutines.flow.SharedFlow

suspend fun SharedTextCollectCoroutine(
    sharedFlow: SharedFlow<String>,
    controller: ChatBotOverlayController
): Nothing {
    sharedFlow.collect(OverlayStateCollector(controller, 2))
}
