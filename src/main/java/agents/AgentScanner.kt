package agents

import agentdata.AgentChange

/** Finds agents that other installed apps added or removed since the last scan. */
interface AgentScanner {
    suspend fun scanPackageChanges(): List<AgentChange>
}
