/*
 * Holds resume state for a suspended OtaUpdater.downloadUpdate call. On resume it stores the value
 * in result, sets the sign bit of flags, and re-enters downloadUpdate with this object.
 */
package app.ota;

import ga.Continuation;
import ia.ContinuationImpl;

public final class UpdateStepContinuation extends ContinuationImpl {

    public final OtaUpdater owner;
    public Object result;
    public int flags;

    public UpdateStepContinuation(OtaUpdater owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return owner.downloadUpdate(null, this);
    }
}
