/*
 * Speaks text through the injected SpeechPlayer when sendMessage receives a "speak" action.
 * sendMessage casts the action to ActionImpl, decodes its params into Params and passes the text
 * to tts.speak.
 */
package app.agent

import agent.model.Action
import agent.model.ActionImpl
import agent.model.AgentCommand
import agent.model.AgentEvent
import agent.model.AgentSession
import agent.model.ToolDescriptor
import agent.model.ToolFinder
import agent.model.ToolGroup
import app.speech.playback.SpeechPlayer
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement

@OptIn(ExperimentalStdlibApi::class)
class TextToSpeechAgent(private val tts : SpeechPlayer) : AgentSession {
    override val id: String
        get() = "textToSpeech"

    override val title: String
        get() = "1.1.0"

    override val state: StateFlow<Any>?
        get() = null

    override suspend fun sendMessage(action: Action, descriptor: ToolDescriptor) {
        // A non-ActionImpl action fails here with ClassCastException.
        action as ActionImpl
        when(action.action) {
            "speak" -> {
                // Decoding uses the default Json instance, not an injected configuration. Null
                // params throw NullPointerException.
                val parameters = Json.decodeFromJsonElement<Params>(action.params!!)
                tts.speak(parameters.text)
            }
            else -> TODO()
        }
    }

    override suspend fun runTask(event: AgentEvent, finder: ToolFinder) {
        TODO("Not yet implemented")
    }

    override suspend fun cancelTask(command: AgentCommand, group: ToolGroup) {
        TODO("Not yet implemented")
    }
}
