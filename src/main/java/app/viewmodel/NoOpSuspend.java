/*
 * A one-argument suspend lambda whose body does nothing but rethrow a failed result and return
 * Unit.
 */
package app.viewmodel;

import app.util2.RuntimeUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class NoOpSuspend extends SuspendLambda implements Function1 {
    public NoOpSuspend(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // Each invocation gets its own instance with arity 1.
        return new NoOpSuspend(1, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        NoOpSuspend noOpSuspend = (NoOpSuspend) create((Continuation) obj);
        Unit unit = Unit.INSTANCE;
        // Runs the body immediately; the outcome is ignored and Unit is returned.
        noOpSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Only failure propagation happens here; no step can suspend.
        RuntimeUtils.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
