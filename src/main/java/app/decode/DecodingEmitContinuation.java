/*
 * Resumes DecodingCollector.emit: invokeSuspend stores the incoming result, ORs Integer.MIN_VALUE
 * into label so only its sign bit changes, and calls emit again with a null value and this object.
 */
package app.decode;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Continuation for DecodingCollector.emit.
 */
public final class DecodingEmitContinuation extends ia.c_2 {
    public final DecodingCollector decoder;
    public FlowCollector collector;
    public int label;
    public Object result;

    public DecodingEmitContinuation(DecodingCollector decoder, ga.e completion) {
        super(completion);
        this.decoder = decoder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return decoder.emit(null, this);
    }
}
