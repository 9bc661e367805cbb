/*
 * Serializable command pairing an intent with its utterance; params default to null when absent
 * from input.
 */
package agent.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
@SerialName("org.example.agent.IntentImpl")
data class IntentImpl(
    override val intent: String,
    override val utterance: String,
    override val params: JsonObject? = null,
) : AgentCommand
