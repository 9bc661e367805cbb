/*
 * Resume frame for k0_2.a: it stores the resumed result, forces the top bit of y, and calls k0_2.a
 * again with itself as the continuation.
 */
package app.pipeline;

import ga.Continuation;
import ia.ContinuationImpl;

public final class j0_2 extends ContinuationImpl {
    public k0_2 e;
    public Object s;
    public int y;
    public final k0_2 x;

    public j0_2(k0_2 owner, Continuation continuation) {
        super(continuation);
        this.x = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.s = result;
        this.y |= Integer.MIN_VALUE;
        return this.x.a(null, this);
    }
}
