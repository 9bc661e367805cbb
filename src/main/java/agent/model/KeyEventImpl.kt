/*
 * Serializable event carrying a key code and key action, both required strings.
 */
package agent.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("org.example.agent.KeyEventImpl")
data class KeyEventImpl(
    override val keyCode: String,
    override val keyAction: String,
) : AgentEvent
