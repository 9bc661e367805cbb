/*
 * Coroutine body that runs the callback of one CallbackHolder and completes with e0_2.a. invoke
 * uses create to make a fresh copy bound to the given continuation, then runs it. invokeSuspend
 * first passes the incoming result to oi.c_2.l0 and only then calls the callback.
 */
package app.flow;

import ca.e0_2;

import ga.e;

import ha.a;

import qa.n_2;

import ia.i_2;

public final class CollectorJob extends i_2 implements n_2 {
    public final CallbackHolder target;

    public CollectorJob(CallbackHolder holder, e continuation) {
        super(2, continuation);
        this.target = holder;
    }

    @Override
    public final e create(Object value, e completion) {
        return new CollectorJob(this.target, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CollectorJob) create(scope, (e) continuation)).invokeSuspend(e0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a state = a.COROUTINE_SUSPENDED;
        oi.c_2.l0(obj);
        this.target.callback.invoke();
        return e0_2.a;
    }
}
