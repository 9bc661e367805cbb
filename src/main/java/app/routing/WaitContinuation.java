/*
 * Resume state for MessageRouter.routeWeb, holding the bucket, request, session and cause;
 * invokeSuspend saves the result and calls routeWeb with this object.
 */
package app.routing;

import agent.model2.Message;

public final class WaitContinuation extends ia.c_2 {

    public Object result;

    public int label;

    public Object bucket;

    public Message request;

    public Message session;

    public Object cause;

    public final MessageRouter owner;

    public WaitContinuation(MessageRouter owner, ga.e continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Only the top bit is added, so a label of 3 becomes 0x80000003.
        this.label |= 0x80000000;
        return owner.routeWeb(this);
    }

}
