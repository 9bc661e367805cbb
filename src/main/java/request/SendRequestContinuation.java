/*
 * Resume frame for ListFactory.send: invokeSuspend saves the delivered value, marks label and
 * calls send again with null, false and this frame, which keeps request and context reachable.
 */
package request;

import coroutineimpl.ContinuationBase;
import coroutines.Continuation;
import io.digest.PrefixWriter;
import app.cloudwatch.serde.ListFactory;

public final class SendRequestContinuation extends ContinuationBase {
    public int label;
    public Object result;
    public PrefixWriter request;
    public ClassDescriptor context;

    public SendRequestContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the call as resumed for the state machine
        this.label |= Integer.MIN_VALUE;
        // The OR keeps label's low bits, so 1 becomes 0x80000001 before send runs.
        return ListFactory.send(null, false, this);
    }
}
