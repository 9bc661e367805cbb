/*
 * Holds the suspended state of the connection package's SwitchingCollector.emit, records the
 * resumed value and calls emit again with null and this continuation.
 */
package app.flow5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.connection.SwitchingCollector;

/**
 * Continuation state for {@link SwitchingCollector#emit}.
 */
public final class EmitContinuationQ extends ContinuationImpl {
    public Object result;
    public int label;
    public final SwitchingCollector owner;
    
    public EmitContinuationQ(SwitchingCollector owner, Continuation completion) {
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
