/*
 * Two-argument suspend lambda whose body does nothing except rethrow a failed result and return
 * Unit.
 */
package app.flow4;

public final class NoopSuspendLambda extends ia.SuspendLambda implements qa.SuspendFunction2 {
    public NoopSuspendLambda(int arity, ga.Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final ga.Continuation create(Object value, ga.Continuation completion) {
        return new NoopSuspendLambda(2, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument is cast to Throwable, so it must be a Throwable or null, or a
        // ClassCastException is thrown.
        NoopSuspendLambda slambda = (NoopSuspendLambda) this.create((Throwable) p1, (ga.Continuation) p2);
        ca.Unit u = ca.Unit.INSTANCE;
        // The body runs at once on the calling thread and never suspends, so invoke always returns
        // Unit.
        slambda.invokeSuspend(u);
        return u;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ha.CoroutineSingletons singleton = ha.CoroutineSingletons.COROUTINE_SUSPENDED;
        app.util2.ResultKt.throwOnFailure(result);
        return ca.Unit.INSTANCE;
    }
}
