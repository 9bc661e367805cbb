/*
 * Resumption object for ConfigAgent.cancelTask: it stores the value it is resumed with in result,
 * marks label and calls cancelTask again with itself as the continuation.
 */
package app.agent;

import agent.model.ToolGroup;
import coroutineimpl.ContinuationImpl;
import coroutines.Continuation2;

public final class ConfigAgentCancelTaskContinuation extends ContinuationImpl {
    public int label;
    public ConfigAgent configAgent;
    public Object result;
    public ToolGroup toolGroup;
    public final ConfigAgent this$0;

    public ConfigAgentCancelTaskContinuation(ConfigAgent configAgent, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = configAgent;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so label 1 becomes Integer.MIN_VALUE
        // + 1.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.cancelTask(null, null, this);
    }
}
