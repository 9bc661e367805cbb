/*
 * Holds the resume state for a CloudMessageRouter.routeMessage call and re-enters that method when
 * resumed.
 */
package app.routing;

import agent.model2.Message;

public final class ConsumeContinuation extends ia.c_2 {

    public int label;

    public CloudMessageRouter target;

    public Message context;

    public Object result;

    public final CloudMessageRouter owner;

    public ConsumeContinuation(CloudMessageRouter owner, ga.e continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the top bit and keeps the rest, so a label of 1 becomes 0x80000001; every other
        // argument is null, so the call's data travels only in these fields.
        this.label |= 0x80000000;
        return owner.routeMessage(null, null, null, this);
    }

}
