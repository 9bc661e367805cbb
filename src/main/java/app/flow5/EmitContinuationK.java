/*
 * Holds the suspended state of DecodingCollector.emit, stores the resumed value and re-enters emit
 * with a null value argument and this continuation.
 */
package app.flow5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for {@link DecodingCollector#emit}.
 */
public final class EmitContinuationK extends ContinuationImpl {
    public Object result;
    public int label;
    public final DecodingCollector owner;
    
    public EmitContinuationK(DecodingCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets bit 31 and keeps the low bits, so label 1 becomes 0x80000001.
        this.label |= 0x80000000;
        return this.owner.emit(null, this);
    }
}
