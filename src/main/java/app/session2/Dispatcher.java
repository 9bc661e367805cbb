/*
 * Interface extending AgentSession that adds no members of its own.
 */
package app.session2;

import agent.model.AgentSession;

public interface Dispatcher extends AgentSession {
}
