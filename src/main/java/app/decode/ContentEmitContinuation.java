/*
 * Resumes ContentEmitter.emit: invokeSuspend stores the incoming result, sets the sign bit of
 * label with an OR that leaves its lower bits intact, and calls emit again with a null value and
 * this object.
 */
package app.decode;

import app.flow3.ContentEmitter;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Continuation for ContentEmitter.emit.
 */
public final class ContentEmitContinuation extends ia.c_2 {
    public FlowCollector collector;
    public final ContentEmitter emitter;
    public int label;
    public Object result;

    public ContentEmitContinuation(ContentEmitter emitter, ga.e continuation) {
        super(continuation);
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return emitter.emit(null, this);
    }
}
