/*
 * Holds resumption state for SwitchingCollector.emit. Resuming saves the value into result, then
 * calls emit again with null as the value and itself as the continuation.
 */
package backgrounds;

import app.connection.SwitchingCollector;

import ga.Continuation;

import ia.ContinuationImpl;

public final class BackgroundContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final SwitchingCollector collector;

    public BackgroundContinuation2(SwitchingCollector switchingCollector, Continuation continuation) {
        super(continuation);
        this.collector = switchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks label with its sign bit and leaves the other bits alone.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
