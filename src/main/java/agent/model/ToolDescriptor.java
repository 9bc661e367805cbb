/*
 * A subtype of Tool that adds no members of its own.
 */
package agent.model;

public interface ToolDescriptor extends Tool
{
}
