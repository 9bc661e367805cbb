/*
 * Invokes a tool by name with JSON object parameters and a continuation.
 */
package agent.model;

import ga.e;

import kotlinx.serialization.json.JsonObject;

public interface ToolCallHandler
{
    Object invoke(final String toolName, final JsonObject params, e continuation);
}
