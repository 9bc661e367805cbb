/*
 * Continuation for RemoteKey.emit: on resume it saves the result, sets the sign bit of label and
 * re-enters emit with null and this object.
 */
package app.viewmodel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowSourceContinuationTwo extends ContinuationImpl {
    public final RemoteKey source;
    public Object result;

    public int label;

    public FlowSourceContinuationTwo(RemoteKey source, Continuation completion) {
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
