package app.credentials

import agent.model.AgentSession
import org.nortador.nemo.metrics.MetricName
import org.nortador.nemo.metrics.MetricsClient

object CredentialUtils {
    /** Counts one [name] event for [agent], labelled with its id; nothing without a client. */
    @JvmStatic
    fun recordAgentMetric(agent: AgentSession, metrics: MetricsClient?, name: MetricName) {
        metrics?.counterIncrement(name, listOf("agent" to agent.id))
    }
}
