/*
 * Message of agent contexts whose type is serialized under key "action".
 */
package app.messages

import kotlinx.serialization.Serializable

@Serializable
class AgentContextUpdate(
    @kotlinx.serialization.SerialName("action") val type: String = "AGENT_CONTEXT_UPDATE",
    val contextData: List<AgentContext>
)
