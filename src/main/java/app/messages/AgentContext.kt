/*
 * Serializable record pairing a name and version with an arbitrary JSON object, under a fixed
 * serial name.
 */
package app.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("org.nortador.core.spacecontextservice.model.AgentContext")
data class AgentContext(
    val name: String,
    val version: String,
    val context: kotlinx.serialization.json.JsonObject
)
