/*
 * Writes values from the agent's event flows into the view model's state flows, picking the
 * handling from the mode each instance was built with. The view model starts one collector per
 * flow. State changes go through MutableStateFlow.update, so each change applies to the latest
 * state.
 */
package chat

import app.agent.ClearHistoryEmitter
import app.agent.DesktopChatAgent
import app.events2.CloseAction
import app.events2.Command
import app.events2.OpenAction
import app.events2.PlayerAction
import app.events2.RunCommand
import app.events2.ToggleAction
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Collects one of the chat bot event streams into the view model's state.
 * [mode] 0 handles auth id/token pairs, 1 the chat bot URL and 2 the chat bot commands.
 */
class ChatStateCollector(
    val viewModel: ChatViewModel,
    val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                viewModel.webViewState.update {
                    // The value must be a Pair; a null element leaves that field null, and any
                    // other type throws ClassCastException.
                    val (authId, authToken) = value as Pair<*, *>
                    it.copy(authId = authId as String?, authToken = authToken as String?)
                }
            }

            1 -> {
                // A null value is stored as an empty string, so chatBotUrl is never null.
                viewModel.botState.update { it.copy(chatBotUrl = value as String? ?: "") }
            }

            else -> {
                // Every mode other than 0 and 1 ends up here, and a value that is not a Command
                // throws.
                val command = value as Command
                if (command is PlayerAction) {
                    // Close hides and open shows; any other player action flips the current flag,
                    // so a visible bot becomes hidden.
                    val isChatBotVisible = when (command) {
                        is CloseAction -> false
                        is OpenAction -> true
                        else -> !viewModel.botState.value.isChatBotVisible
                    }
                    if (!isChatBotVisible) {
                        // History can be cleared only when the bot ends up hidden. The cast
                        // assumes any other hiding action is a ToggleAction.
                        val clearHistory = when (command) {
                            is CloseAction -> command.isClearHistory
                            is OpenAction -> false
                            else -> (command as ToggleAction).isClearHistory
                        }
                        if (clearHistory) {
                            val agent = viewModel.chatHandler as DesktopChatAgent
                            // Launched in the agent's scope, so clearing runs apart from this emit
                            // and does not hold up the visibility update below.
                            agent.scope.launch { ClearHistoryEmitter(agent).emit() }
                        }
                    }
                    viewModel.botState.update { it.copy(isChatBotVisible = isChatBotVisible) }
                } else if (command is RunCommand) {
                    // With the default MutableSharedFlow settings, this suspends until every
                    // current subscriber takes the string, and it is dropped if there are none.
                    viewModel.events.emit(command.command)
                }
            }
        }
    }
}
