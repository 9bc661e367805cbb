package agent.model

import kotlinx.serialization.json.JsonObject

/** An ACTION operation as an agent receives it. */
interface Action {
    val action: String
    val params: JsonObject?
}

/** A KEY_EVENT operation as an agent receives it. */
interface AgentEvent {
    val keyCode: String
    val keyAction: String
}

/** An INTENT operation as an agent receives it. */
interface AgentCommand {
    val intent: String
    val utterance: String
    val params: JsonObject?
}
