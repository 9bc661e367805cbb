/*
 * A Tool that can also look something up by a query string.
 */
package agent.model;

import ga.e;

public interface ToolFinder extends Tool
{
    Object find(final String query, e continuation);
}
