/*
 * Single-argument suspend lambda whose body only passes its result to oi.c_2.l0 and then returns
 * Unit. create always builds the new instance with parameter count 1, whatever count this instance
 * was constructed with.
 */
package app.viewmodel;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;

public final class PlaceholderAction extends SuspendLambda implements Function1 {
    public PlaceholderAction(int parameterCount, Continuation completion) {
        super(parameterCount, completion);
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new PlaceholderAction(1, completion);
    }

    @Override
    public final Object invoke(Object completion) {
        // Each call makes a fresh instance for the given continuation and runs its body at once.
        return ((PlaceholderAction)create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        oi.c_2.l0(result);

        return Unit.INSTANCE;
    }
}
