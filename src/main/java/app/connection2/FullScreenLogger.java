/*
 * Suspend callback for onEach that logs at debug level whether a full-screen window exists. create
 * stores the boolean in a new instance, invoke runs that instance with Unit, and invokeSuspend
 * logs and returns without suspending.
 */
package app.connection2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FullScreenLogger extends SuspendLambda implements Function2<Boolean, Continuation<? super Unit>, Object> {
    public boolean isFullScreen;

    public FullScreenLogger(int i, Continuation idVar) {
        super(i, idVar);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FullScreenLogger fullScreenLogger = new FullScreenLogger(2, continuation);
        // A null Boolean here throws NullPointerException on unboxing.
        fullScreenLogger.isFullScreen = ((Boolean) obj).booleanValue();
        return fullScreenLogger;
    }

    @Override
    public final Object invoke(Boolean bool, Continuation<? super Unit> continuation) {
        // A new instance per value leaves the template given to onEach unchanged across calls.
        return ((FullScreenLogger) create(Boolean.valueOf(bool.booleanValue()), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result first; a successful one carries no data beyond isFullScreen.
        ResultKt.throwOnFailure(obj);
        boolean z = this.isFullScreen;
        FullScreenMonitor.log.debug("Full screen window exists? " + z);
        return Unit.INSTANCE;
    }
}
