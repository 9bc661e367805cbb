/*
 * Keeps the fields a suspended AgentProxy.sendMessage call needs across a resume: the step label,
 * the resumed result, the owning proxy and the tool.
 */
package agent.invoke;

import agent.model.ToolDescriptor;

import ga.e;

/**
 * Continuation state of the suspending {@code AgentProxy.sendMessage} call.
 */
public final class ToolInvocationContinuation extends ia.c_2 {
    public final AgentProxy outer;
    public int label;
    public Object result;
    public AgentProxy owner;
    public ToolDescriptor tool;

    public ToolInvocationContinuation(final AgentProxy outer, final e continuation) {
        super(continuation);

        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;

        this.label |= Integer.MIN_VALUE;

        // Re-enters sendMessage with null arguments and this object, whose fields now carry the
        // resumed result and the flagged label.
        return outer.sendMessage(null, null, this);
    }
}
