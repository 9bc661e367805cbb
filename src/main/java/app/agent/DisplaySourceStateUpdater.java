/*
 * Coroutine body that receives a DisplaySourceState and writes it to the DisplaySourceAgent debug
 * log. create puts the incoming value into the state field of a new instance, invoke casts its
 * argument to DisplaySourceState, runs that instance once and returns Unit, and invokeSuspend
 * rethrows a failed incoming result before logging.
 */
package app.agent;

import app.util2.ResultKt;
import core.Unit;
import coroutineimpl.SuspendLambda;
import coroutines.Continuation2;
import brideren.DisplaySourceState;
import functions.SuspendFunction2;
import intrinsics.CoroutineSingletons;

public final class DisplaySourceStateUpdater extends SuspendLambda implements SuspendFunction2 {
    /**
     * Set only by create and read back with a cast in invokeSuspend.
     */
    public Object state;

    public DisplaySourceStateUpdater(int i, Continuation2 continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        // Arity is fixed at 2 here, whatever value this instance itself was built with.
        DisplaySourceStateUpdater displaySourceStateUpdater = new DisplaySourceStateUpdater(2, continuation2);
        displaySourceStateUpdater.state = obj;
        return displaySourceStateUpdater;
    }

    @Override
    public final Object invoke(Object state, Object continuation) {
        DisplaySourceStateUpdater displaySourceStateUpdater = (DisplaySourceStateUpdater) create((DisplaySourceState) state, (Continuation2) continuation);
        Unit unit = Unit.INSTANCE;
        displaySourceStateUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        DisplaySourceState displaySourceState = (DisplaySourceState) this.state;
        // Only logs the state; nothing in this body changes any context.
        DisplaySourceAgent.log.debug("New display source state received {}. Updating context", displaySourceState);
        return Unit.INSTANCE;
    }
}
