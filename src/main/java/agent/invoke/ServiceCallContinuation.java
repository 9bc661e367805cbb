/*
 * Holds the state of a suspended AgentProxy.cancelTask call (label, result, owner, service). On
 * resume it stores the result, sets label's sign bit and calls cancelTask again, passing null
 * arguments and itself.
 */
package agent.invoke;

import agent.model.ToolGroup;

import ga.e;

public final class ServiceCallContinuation extends ia.c_2 {
    public final AgentProxy outer;
    public int label;
    public Object result;
    public AgentProxy owner;
    public ToolGroup service;

    public ServiceCallContinuation(final AgentProxy outer, final e continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return outer.cancelTask(null, null, this);
    }
}
