/*
 * Keeps the descriptor, iterator and step label of FlowHelper.collectAll across suspensions and
 * resumes that method with itself.
 */
package app.net.support;

import app.cloudwatch.serde.FlowHelper;
import descriptor.ClassDescriptor;
import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IteratorContinuation extends ContinuationImpl {
    public ClassDescriptor descriptor;
    public Iterator iterator;
    public Object result;
    public int label;

    public IteratorContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume, so collectAll continues this frame instead of starting a
        // new one.
        this.label |= Integer.MIN_VALUE;
        return FlowHelper.collectAll(null, this);
    }
}
