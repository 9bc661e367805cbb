/*
 * Serializable action with optional JSON params; the serial name identifies it in polymorphic
 * JSON.
 */
package agent.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
@SerialName("org.example.agent.ActionImpl")
data class ActionImpl(
    override val action: String,
    override val params: JsonObject? = null,
) : Action
