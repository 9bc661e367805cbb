package app.definition

import agent.model.AgentSession

/** An agent of the agent set with the name it is registered under. */
class NamedDefinition(val agent: AgentSession, val name: String)
