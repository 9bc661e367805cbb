/*
 * Zero-argument suspend lambda that starts a task on the view model with the message captured at
 * construction. create copies both into a new instance, so each invocation runs on its own and
 * returns Unit.
 */
package app.viewmodel;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;

import logging.Logger2;

public final class SetMessageAction extends SuspendLambda implements Function1 {
    public final String message;
    public final OverlayViewModel viewModel;

    public SetMessageAction(OverlayViewModel viewModel, String message, Continuation completion) {
        super(1, completion);
        this.viewModel = viewModel;
        this.message = message;
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new SetMessageAction(viewModel, message, completion);
    }

    @Override
    public final Object invoke(Object $completion) {
        return ((SetMessageAction)create((Continuation) $completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        oi.c_2.l0(result);

        Logger2 logger = OverlayViewModel.log;
        // startTask runs directly in this body, so an exception it throws propagates out of
        // invokeSuspend.
        viewModel.startTask(this.message);

        return Unit.INSTANCE;
    }
}
