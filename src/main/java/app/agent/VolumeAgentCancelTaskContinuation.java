/*
 * Resumption object for VolumeAgent.cancelTask: it stores the value it is resumed with in result,
 * marks label and calls cancelTask again with itself as the continuation.
 */
package app.agent;

import coroutineimpl.ContinuationImpl;
import coroutines.Continuation2;

public final class VolumeAgentCancelTaskContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public VolumeAgent volumeAgent;
    public final VolumeAgent this$0;

    public VolumeAgentCancelTaskContinuation(VolumeAgent volumeAgent, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = volumeAgent;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit of label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.cancelTask(null, null, this);
    }
}
