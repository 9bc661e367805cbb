/*
 * Pairs a request context with an operation envelope as a serializable status holder, encoded
 * polymorphically under the serial name "AGENT_OPERATION".
 */
package agent.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("AGENT_OPERATION")
data class AgentOperation(
    val requestContext: RequestContext,
    val operation: Envelope,
) : StatusHolder
