/*
 * Pairs one agent session with the identifier of a single request.
 */
package app.flow2

import agent.model.AgentSession

data class Request(
    val agent: AgentSession,
    val requestId: String,
)
