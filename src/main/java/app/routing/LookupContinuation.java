/*
 * Resume state for MessageRouter.consume; invokeSuspend stores the result and calls consume again
 * with this object.
 */
package app.routing;

import agent.model2.Message;

public final class LookupContinuation extends ia.c_2 {

    public int label;

    public MessageRouter target;

    public Message context;

    public Object result;

    public final MessageRouter owner;

    public LookupContinuation(MessageRouter owner, ga.e continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets only bit 31, so a label of 2 reads back as 0x80000002 while its low bits stay
        // intact.
        this.label |= 0x80000000;
        return owner.consume(null, this);
    }

}
