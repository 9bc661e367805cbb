/*
 * Resume frame for ReturnSupport.returnValue: invokeSuspend records the delivered value in result,
 * marks label, then calls returnValue again with two nulls and this frame.
 */
package continuation;

import coroutineimpl.ContinuationBase;
import coroutines.Continuation;
import support.ReturnSupport;

public final class ReturnStepContinuation extends ContinuationBase {
    public Object L$0;
    public Object L$1;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the call as resumed for the state machine
        this.label |= Integer.MIN_VALUE;
        // The OR keeps label's low bits, so 1 becomes 0x80000001 before returnValue runs.
        return ReturnSupport.returnValue(null, null, this);
    }

    public ReturnStepContinuation(Continuation completion) {
        super(completion);
    }
}
