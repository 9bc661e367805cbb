/*
 * Suspend callback that BackgroundStateHolder passes to onEach to log each new BackgroundList at
 * debug level and return Unit. invoke wraps the value in a fresh instance through create and runs
 * its body at once. Because the body never suspends, the flow step finishes within the call.
 */
package backgrounds;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.List;

import kotlin.jvm.functions.Function2;

import org.slf4j.Logger;

public final class BackgroundsLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object backgrounds;

    public BackgroundsLogger(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BackgroundsLogger backgroundsLogger = new BackgroundsLogger(2, continuation);
        backgroundsLogger.backgrounds = obj;
        return backgroundsLogger;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The incoming BackgroundList is unwrapped, and a new BackgroundList around the same list
        // reference is stored.
        List list = ((BackgroundList) obj).getBackgrounds();
        Continuation continuation = (Continuation) obj2;
        BackgroundsLogger backgroundsLogger = (BackgroundsLogger) create(new BackgroundList(list), continuation);
        Unit unit = Unit.INSTANCE;
        backgroundsLogger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure resume value is rethrown here, before anything is logged.
        kotlin.ResultKt.throwOnFailure(obj);
        List items = ((BackgroundList) this.backgrounds).getBackgrounds();
        Logger logger = BackgroundStateHolder.LOGGER;
        logger.debug("Backgrounds changed to {}", new BackgroundList(items));
        return Unit.INSTANCE;
    }
}
