/*
 * A named tool whose call takes a run id and a continuation.
 */
package agent.model;

import ga.e;

public interface Tool
{
    String getName();

    Object call(final String runId, e continuation);
}
