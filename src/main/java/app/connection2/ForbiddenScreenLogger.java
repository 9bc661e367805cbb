/*
 * Suspend callback for a flow's onEach that logs each forbidden-screen value at debug level.
 * create copies the boolean into a fresh instance, invoke runs that instance, and invokeSuspend
 * logs and finishes without suspending.
 */
package app.connection2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ForbiddenScreenLogger extends SuspendLambda implements Function2<Boolean, Continuation<? super Unit>, Object> {
    public boolean isForbidden;

    public ForbiddenScreenLogger(int i, Continuation idVar) {
        super(i, idVar);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ForbiddenScreenLogger forbiddenScreenLogger = new ForbiddenScreenLogger(2, continuation);
        // The incoming value must be a non-null Boolean; unboxing a null throws
        // NullPointerException.
        forbiddenScreenLogger.isForbidden = ((Boolean) obj).booleanValue();
        return forbiddenScreenLogger;
    }

    @Override
    public final Object invoke(Boolean bool, Continuation<? super Unit> continuation) {
        // Each invocation builds its own instance, so the single template passed to onEach is
        // never mutated by a call.
        return ((ForbiddenScreenLogger) create(Boolean.valueOf(bool.booleanValue()), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before logging; on success the value is ignored and only
        // isForbidden is used.
        ResultKt.throwOnFailure(obj);
        boolean z = this.isForbidden;
        ForbiddenScreenMonitor.log.debug("Forbidden screen? " + z);
        return Unit.INSTANCE;
    }
}
