/*
 * Holds resume state with two untyped slots. On resume it records the value in result, sets the
 * sign bit of flags, passes null, null and itself to c_2.d, and returns that call's result.
 */
package app.cloudwatch.serde;

import ga.Continuation;
import ia.ContinuationImpl;

public final class SixthStepContinuation extends ContinuationImpl {

    public Object first;
    public Object second;
    public Object result;
    public int flags;

    public SixthStepContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return com.bumptech.glide.c_2.d(null, null, this);
    }
}
