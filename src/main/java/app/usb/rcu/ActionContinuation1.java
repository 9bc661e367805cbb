/*
 * Resumes a suspended battery level read: invokeSuspend stores the resumed value in result and
 * re-enters readBatteryLevel with this same object.
 */
package app.usb.rcu;

import app.util2.Result;
import ga.Continuation;
import ha.CoroutineSingletons;
import ia.ContinuationImpl;

/** Continuation of the suspending battery level read. */
public final class ActionContinuation1 extends ContinuationImpl {
    public Object result;
    public int label;
    public final BatteryLevelReader outer;

    public ActionContinuation1(final BatteryLevelReader outer, final Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit of label.
        label |= Integer.MIN_VALUE;
        final Object batteryLevel = outer.readBatteryLevel(this);
        // A suspend marker passes up as is; a finished value is wrapped in Result.
        if(batteryLevel == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return batteryLevel;
        }
        return new Result(batteryLevel);
    }
}
