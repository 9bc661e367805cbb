/*
 * Abstract base that joins ToolFinder, Tool and ToolCallHandler and leaves find to subclasses.
 * find takes a request string and a Kotlin Continuation.
 */
package device;

import kotlin.coroutines.Continuation;

import agent.model.Tool;
import agent.model.ToolCallHandler;
import agent.model.ToolFinder;

public abstract class AbstractRequestHandler implements ToolFinder, Tool, ToolCallHandler {
    @Override
    public abstract Object find(String request, Continuation $completion);
}
