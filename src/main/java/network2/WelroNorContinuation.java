/*
 * Continuation frame for SwitchingCollector.emit that keeps the downstream collector and client
 * state across a suspension.
 */
package network2;

import kotlinx.coroutines.flow.FlowCollector;

import app.connection.ClientState;
import app.connection.SwitchingCollector;

public final class WelroNorContinuation extends ia.ContinuationImpl {
    public FlowCollector collector;
    public ClientState state;
    public final SwitchingCollector owner;
    public int label;
    public Object value;

    public WelroNorContinuation(SwitchingCollector owner, ga.Continuation cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        value = result;
        label |= Integer.MIN_VALUE;
        // The flagged label makes emit recognise this frame and resume at its saved step instead
        // of starting again.
        return owner.emit(null, this);
    }
}
