/*
 * Resumption object for MetricsAgentWrapper.cancelTask: it stores the value it is resumed with in
 * result, marks label and calls cancelTask again with itself as the continuation.
 */
package app.agent;

import coroutineimpl.ContinuationImpl;
import coroutines.Continuation2;

public final class MetricsAgentWrapperCancelTaskContinuation extends ContinuationImpl {
    public MetricsAgentWrapper first;
    public int label;
    public Object result;
    public MetricsAgentWrapper second;
    public final MetricsAgentWrapper this$0;

    public MetricsAgentWrapperCancelTaskContinuation(MetricsAgentWrapper metricsAgentWrapper, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = metricsAgentWrapper;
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
