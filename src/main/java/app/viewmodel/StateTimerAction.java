/*
 * Suspend lambda taking a long that, when run, sends the shared DismissError event to the view
 * model's onAvatarEvent and returns Unit. The long is unboxed in invoke but not kept by create, so
 * the same event is sent whatever value is passed.
 */
package app.viewmodel;

import app.avatar.DismissError;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class StateTimerAction extends SuspendLambda implements Function2 {
    public final OverlayViewModel viewModel;

    public StateTimerAction(OverlayViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StateTimerAction(viewModel, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // A value that is not a Number fails here with ClassCastException, before any event is
        // sent.
        long timeout = ((Number)value).longValue();
        Continuation continuation = (Continuation) completion;

        return ((StateTimerAction)create(timeout, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        oi.c_2.l0(result);

        DismissError dismissError = DismissError.instance;
        viewModel.onAvatarEvent(dismissError);

        return Unit.INSTANCE;
    }
}
