/*
 * Resume frame for s_2.b: it keeps an iterator and an h5.c_2 between suspensions, and when resumed
 * it saves the result, sets the top bit of A and calls s_2.b again with itself.
 */
package app.pipeline;

import ga.Continuation;
import ia.ContinuationImpl;
import java.util.Iterator;

public final class r_2 extends ContinuationImpl {
    public final s_2 y;
    public Object x;
    public int A;
    public Iterator s;
    public h5.c_2 e;

    public r_2(s_2 owner, Continuation continuation) {
        super(continuation);
        this.y = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.x = result;
        A |= Integer.MIN_VALUE;
        return s_2.b(this.y, null, this);
    }
}
