/*
 * Abstract base that joins ToolDescriptor, Tool and ToolCallHandler and adds no members of its
 * own.
 */
package device;

import agent.model.Tool;
import agent.model.ToolCallHandler;
import agent.model.ToolDescriptor;

public abstract class AbstractEventHandler implements ToolDescriptor, Tool, ToolCallHandler {
}
