/*
 * Continuation for SwitchingCollector.emit: resuming it saves the result in result, sets the sign
 * bit of label and calls emit once more with a null value and itself as continuation.
 */
package app.viewmodel;

import app.connection.SwitchingCollector;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowSourceContinuationNine extends ContinuationImpl {
    public final SwitchingCollector flow;
    public Object result;

    public int label;

    public FlowSourceContinuationNine(SwitchingCollector flow, Continuation completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;

        return flow.emit(null, this);
    }
}
