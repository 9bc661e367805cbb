/*
 * Resumes a suspended remote firmware version read: invokeSuspend records the resumed value in
 * result and re-enters readRcuFwVersion with this same object.
 */
package app.usb.rcu;

import app.util2.Result;
import ga.Continuation;
import ha.CoroutineSingletons;
import ia.ContinuationImpl;

/** Continuation of the suspending remote control firmware version read. */
public final class ActionContinuation4 extends ContinuationImpl {
    public Object result;
    public int label;
    public final RcuFwVersionReader outer;

    public ActionContinuation4(final RcuFwVersionReader outer, final Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit of label changes.
        label |= Integer.MIN_VALUE;
        final Object rcuFwVersion = outer.readRcuFwVersion(this);
        // On suspension the marker passes straight up; otherwise the value returned is wrapped in
        // a Result.
        if(rcuFwVersion == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return rcuFwVersion;
        }
        return new Result(rcuFwVersion);
    }
}
