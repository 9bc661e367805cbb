/*
 * Continuation for RemoteKey.emit. When it resumes, it keeps the result, sets the sign bit of
 * label and calls emit again with a null value and itself.
 */
package app.viewmodel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowSourceContinuationEight extends ContinuationImpl {
    public final RemoteKey source;
    public Object result;

    public int label;

    public FlowSourceContinuationEight(RemoteKey source, Continuation completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;

        return source.emit(null, this);
    }
}
