/*
 * Carries the subject, block and label of FlowHelper.runPipeline across suspension and resumes
 * that function with this frame.
 */
package app.net.support;

import app.cloudwatch.serde.FlowHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class ProcessContinuation extends ContinuationImpl {
    public Object subject;
    public Function2 block;
    public Object result;
    public int label;

    public ProcessContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flagging the sign bit tells runPipeline it is resuming this frame rather than being
        // called anew.
        this.label |= Integer.MIN_VALUE;
        return FlowHelper.runPipeline(null, null, null, null, this);
    }
}
