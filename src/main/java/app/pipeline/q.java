package app.pipeline;

import ca.Unit;
import ga.Continuation;
import ia.ContinuationImpl;

public final class q extends ContinuationImpl {
    public Object e;
    public final s_2 s;
    public int x;

    public q(s_2 owner, Continuation continuation) {
        super(continuation);
        this.s = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.e = result;
        // Sets the top bit of x before re-entering s_2.a, then returns whatever that call
        // produced.
        x |= Integer.MIN_VALUE;
        return s_2.a(this.s, null, null, this);
    }
}
