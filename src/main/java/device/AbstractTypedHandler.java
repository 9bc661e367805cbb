/*
 * Abstract base that joins ToolGroup, Tool and ToolCallHandler and adds no members of its own.
 */
package device;

import agent.model.Tool;
import agent.model.ToolCallHandler;
import agent.model.ToolGroup;

public abstract class AbstractTypedHandler implements ToolGroup, Tool, ToolCallHandler {
}
