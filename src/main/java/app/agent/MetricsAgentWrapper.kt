/*
 * Wraps another AgentSession: id, title, state and runTask pass straight through. sendMessage and
 * cancelTask each record a handled metric on success or an error metric on failure through
 * CredentialUtils. The wrapper passes itself, not the inner agent, to the recorder, and the inner
 * call always runs before any metric is recorded.
 */
package app.agent

import agent.model.Action
import agent.model.AgentCommand
import agent.model.AgentEvent
import agent.model.AgentSession
import agent.model.ToolDescriptor
import agent.model.ToolFinder
import agent.model.ToolGroup
import app.credentials.CredentialUtils
import kotlinx.coroutines.flow.StateFlow
import org.nortador.nemo.metrics.MetricName
import org.nortador.nemo.metrics.MetricsClient

public class MetricsAgentWrapper(
  private val metrics: MetricsClient?,
  private val agent: AgentSession,
) : AgentSession {
  public override val `id`: String
    get() = agent.id

  public override val `title`: String
    get() = agent.title

  public override val state: StateFlow<Any?>?
    get() = agent.state

  public override suspend fun sendMessage(action: Action, descriptor: ToolDescriptor): Unit {
    try {
      agent.sendMessage(action, descriptor)
      CredentialUtils.recordAgentMetric(this, metrics, MetricName.AGENT_ACTION_HANDLED)
    } catch (ex: Throwable) {
      try {
        CredentialUtils.recordAgentMetric(this, metrics, MetricName.AGENT_ACTION_ERROR)
      } finally {
        throw ex
      }
    }
  }

  public override suspend fun runTask(event: AgentEvent, finder: ToolFinder): Any? {
    return agent.runTask(event, finder)
  }

  public override suspend fun cancelTask(command: AgentCommand, group: ToolGroup): Unit {
    try {
      agent.cancelTask(command, group)
      CredentialUtils.recordAgentMetric(this, metrics, MetricName.AGENT_INTENT_HANDLED)
    } catch (ex: Throwable) {
      try {
        CredentialUtils.recordAgentMetric(this, metrics, MetricName.AGENT_INTENT_ERROR)
      } finally {
        throw ex
      }
    }
  }
}
