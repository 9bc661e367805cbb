/*
 * invoke hands both arguments to create, which builds a new instance on the same channel holding
 * the first argument as value, then runs invokeSuspend on that copy; a non-null value gives true
 * at once, and only a null value leads to the channel's v() check.
 */
package app.decode;

import io.ktor.utils.io.j0_2;

/**
 * Suspend predicate: true when a value was received or the channel's check passes.
 */
public final class ChannelReadyCheck extends ia.i_2 implements qa.n_2 {

    public final j0_2 channel;
    public Object value;

    public ChannelReadyCheck(j0_2 channel, ga.e continuation) {
        super(2, continuation);
        this.channel = channel;
    }

    @Override
    public final ga.e create(Object value, ga.e completion) {
        final ChannelReadyCheck copy = new ChannelReadyCheck(channel, completion);
        copy.value = value;
        return copy;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ChannelReadyCheck) create(p1, (ga.e) p2)).invokeSuspend(ca.e0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ha.a suspended = ha.a.COROUTINE_SUSPENDED;
        oi.c_2.l0(result);
        return value != null || ((io.ktor.utils.io.e0_2) channel).v();
    }
}
