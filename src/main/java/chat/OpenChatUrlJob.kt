/*
 * Hands the chat URL to the pairing repository's timed query.
 */
package chat

import app.connection2.PairingTimeoutRepository

suspend fun openChatUrlJob(viewModel: ChatViewModel, chatUrl: String) {
    (viewModel.openUrlUseCase as PairingTimeoutRepository).queryWithTimeout(chatUrl)
}
