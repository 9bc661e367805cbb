/*
 * Resume state for MessageRouter.dispatch, keeping the bucket, tokens, both messages and a cause
 * between calls; invokeSuspend re-enters dispatch with a null first argument.
 */
package app.routing;

import agent.model2.Message;

public final class ResolveContinuation extends ia.c_2 {

    public Object bucket;

    public Object result;

    public int label;

    public Object tokens;

    public Message request;

    public Message session;

    public mi.h_2 cause;

    public final MessageRouter owner;

    public ResolveContinuation(MessageRouter owner, ga.e continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // OR-ing in the top bit keeps the low 31 bits of label unchanged.
        this.label |= 0x80000000;
        return owner.dispatch(null, this);
    }

}
