/*
 * Wraps an AgentSession and copies its id and title into agentName and agentVersion at
 * construction; equality and hashing cover the session plus both copied values.
 */
package app.agent2

import agent.model.AgentSession

class AgentRecord(
    val agent: AgentSession
) {
    val agentName = agent.id
    val agentVersion = agent.title

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only an exact runtime class match can be equal, so an instance of any other class is
        // never equal.
        if (javaClass != other?.javaClass) return false

        other as AgentRecord

        if (agent != other.agent) return false
        if (agentName != other.agentName) return false
        return agentVersion == other.agentVersion
    }

    override fun hashCode(): Int {
        var result = agent.hashCode()
        result = 31 * result + agentName.hashCode()
        result = 31 * result + agentVersion.hashCode()
        return result
    }

    override fun toString(): String =
        "AgentRecord(agentName='$agentName', agentVersion='$agentVersion', agent=$agent)"
}
