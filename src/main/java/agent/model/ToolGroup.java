/*
 * A Tool that adds update and fetch operations, each keyed by a run id.
 */
package agent.model;

import ga.e;

public interface ToolGroup extends Tool
{
    Object update(final String runId, e continuation);

    Object fetch(final String runId, e continuation);
}
