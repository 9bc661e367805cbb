/*
 * Holds the suspended state of ResultDispatcher.execute and re-enters it through invokeSuspend
 * after storing the resumed value in result.
 */
package app.events3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for {@link ResultDispatcher#execute}.
 */
public final class StepContinuationQ extends ContinuationImpl {
    public int label;
    public Object result;
    public final ResultDispatcher owner;
    
    public StepContinuationQ(ResultDispatcher owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the resume point, so label 1 becomes 0x80000001.
        this.label |= 0x80000000;
        return this.owner.execute(this);
    }
}
