/*
 * invoke casts the first argument to Payload and passes it to create, which builds a new instance
 * holding it as value; invokeSuspend on that copy returns whether value is non-null.
 */
package app.decode;

import app.payload.Payload;

/**
 * Suspend predicate: true when a payload is present.
 */
public final class PayloadPresenceCheck extends ia.i_2 implements qa.n_2 {

    public PayloadPresenceCheck(int resultContinuation, ga.e continuation) {
        super(resultContinuation, continuation);
    }

    @Override
    public final ga.e create(Object value, ga.e completion) {
        PayloadPresenceCheck copy = new PayloadPresenceCheck(2, completion);
        copy.value = value;
        return copy;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A first argument that is not a Payload fails with ClassCastException before create runs;
        // null passes the cast.
        return ((PayloadPresenceCheck) create((Payload) p1, (ga.e) p2)).invokeSuspend(ca.e0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ha.a suspended = ha.a.COROUTINE_SUSPENDED;
        oi.c_2.l0($result);
        return value != null;
    }

    public Object value;
}
