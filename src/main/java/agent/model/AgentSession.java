/*
 * A session with an id, a title and a state flow, plus three operations that each take two
 * arguments and a trailing continuation.
 */
package agent.model;

import ga.e;

import kotlinx.coroutines.flow.StateFlow;

public interface AgentSession
{
    String getId();

    String getTitle();

    StateFlow getState();

    Object sendMessage(final Action intent, final ToolDescriptor target, e continuation);

    Object runTask(final AgentEvent command, final ToolFinder context, e continuation);

    Object cancelTask(final AgentCommand reason, final ToolGroup force, e continuation);
}
