/*
 * Serializable record giving an agent's name, version and list of locations.
 */
package agent.model2

import kotlinx.serialization.Serializable

@Serializable
data class AgentMetadata(
    val name: String,
    val version: String,
    val locations: List<String>
)
