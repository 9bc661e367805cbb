/*
 * Resumption state for ScopedRunner.runScoped: invokeSuspend stores the resume value in result and
 * calls runScoped again with this same object.
 */
package app.publish;

import ga.Continuation;

import ia.ContinuationImpl;

public final class ContinuationWrapper extends ContinuationImpl {
    public Object result;
    public int label;
    public final ScopedRunner runner;

    public ContinuationWrapper(ScopedRunner scopedRunner, Continuation continuation) {
        super(continuation);
        this.runner = scopedRunner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.runner.runScoped(this);
    }
}
