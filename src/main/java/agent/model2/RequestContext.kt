/*
 * Carries a request's identity, its id and its available agents keyed by string;
 * intermediaryAgents decodes to null when absent.
 */
package agent.model2

import kotlinx.serialization.Serializable

@Serializable
data class RequestContext(
    val identity: Identity,
    val availableAgents: Map<String, AgentMetadata>,
    val requestId: String,
    val intermediaryAgents: List<AgentMetadata>? = null
)
