/*
 * Holds resume state for a suspended OtaUpdater.performUpdate call. The resumed value goes into
 * state, the sign bit of flags is set, and performUpdate is called again with this object; first
 * and second are never set here.
 */
package app.ota;

import ga.Continuation;
import ia.ContinuationImpl;

public final class UpdateCheckContinuation extends ContinuationImpl {

    public final OtaUpdater owner;
    public OtaUpdater first;
    public OtaUpdater second;
    public Object state;
    public int flags;

    public UpdateCheckContinuation(OtaUpdater owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.state = obj;
        this.flags |= Integer.MIN_VALUE;
        return owner.performUpdate(null, this);
    }
}
