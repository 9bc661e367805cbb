/*
 * Response whose agent metadata map can also be used directly as a map, by delegation to agents.
 */
package app.messages

import agent.model2.AgentMetadata

@kotlinx.serialization.Serializable
@kotlinx.serialization.SerialName("org.nortador.core.spacecontextservice.model.GetAvailableAgentsResponse")
data class GetAvailableAgentsResponse(val agents: Map<String, AgentMetadata>)
    : Map<String, AgentMetadata> by agents
