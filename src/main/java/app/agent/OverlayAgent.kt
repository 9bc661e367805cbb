/*
 * Agent session that only handles intents to show or hide an overlay. cancelTask reads the intent
 * string and emits a visible or not-visible state into the StatusFlow it was given. sendMessage
 * and runTask always throw UnsupportedOperationException, and state is always null, so overlay
 * requests must go through cancelTask.
 */
package app.agent

import agent.model.AgentCommand
import agent.model.AgentEvent
import agent.model.AgentSession
import agent.model.Action
import agent.model.IntentImpl
import agent.model.ToolDescriptor
import agent.model.ToolFinder
import agent.model.ToolGroup
import app.connection2.NotVisibleState
import app.connection2.StatusFlow
import app.connection2.VisibleState
import app.launcher.PanelVisibilityUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import kotlinx.coroutines.flow.StateFlow

public class OverlayAgent(
  private val overlayState: StatusFlow,
) : AgentSession {
  public override val `id`: String = "Overlay"

  public override val `title`: String = "1.1.0"

  public override val state: StateFlow<Any?>?
    get() = null

  public override suspend fun sendMessage(action: Action, descriptor: ToolDescriptor): Unit {
    throw UnsupportedOperationException(action.toString())
  }

  public override suspend fun runTask(event: AgentEvent, finder: ToolFinder): Any? {
    throw UnsupportedOperationException(event.toString())
  }

  public override suspend fun cancelTask(command: AgentCommand, group: ToolGroup): Unit {
    val log: String = command.toString()
    LOGGER.debug(log)
    // The cast throws ClassCastException for any command that is not an IntentImpl. The
    // comparisons are exact and case-sensitive, so "open" falls through to the error below.
    val intent: String = (command as IntentImpl).intent
    if (intent == "OPEN") {
      overlayState.mutableFlow.emit(VisibleState.INSTANCE)
      return
    }
    // Any intent other than OPEN or CLOSE is rejected; emit on the shared flow may suspend until
    // the value is accepted.
    if (intent != "CLOSE") {
      throw UnsupportedOperationException(command.toString())
    }
    overlayState.mutableFlow.emit(NotVisibleState.INSTANCE)
  }

  public companion object {
    /**
     * Logs under the PanelVisibilityUtils category rather than under this class.
     */
    private val LOGGER: Logger = LoggerFactory.getLogger(PanelVisibilityUtils::class.java)
  }
}
