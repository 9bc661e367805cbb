/*
 * Holds the suspended state of DecodingCollector.emit and re-enters it with a null value and this
 * continuation once the awaited step completes.
 */
package app.flow5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationP extends ContinuationImpl {
    public Object result;
    public int label;
    public final DecodingCollector owner;
    
    public EmitContinuationP(DecodingCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only bit 31 is set, so label 2 becomes 0x80000002.
        this.label |= 0x80000000;
        return this.owner.emit(null, this);
    }
}
