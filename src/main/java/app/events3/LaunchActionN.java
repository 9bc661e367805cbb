/*
 * Runs as a two-argument suspend lambda that hands the captured TeacherAuthManager to the
 * StateObserver once and completes with Unit, never suspending. create binds a fresh copy to a new
 * completion, and invoke builds that copy and runs its body at once.
 */
package app.events3;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.auth.StateObserver;
import app.util2.KotlinHelpers;

public final class LaunchActionN extends SuspendLambda implements Function2 {
    public final StateObserver observer;
    public final TeacherAuthManager manager;
    
    public LaunchActionN(StateObserver observer, TeacherAuthManager manager, Continuation completion) {
        super(2, completion);
        this.observer = observer;
        this.manager = manager;
    }
    
    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value argument, the scope, is ignored, and only the captured observer and manager
        // are carried into the copy.
        return new LaunchActionN(observer, manager, completion);
    }
    
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every call runs on a new instance, so one LaunchActionN can be invoked more than once
        // without shared state.
        return ((LaunchActionN) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failed result, so observe runs only after a successful
        // start.
        KotlinHelpers.throwOnFailure(result);
        this.observer.observe(this.manager);
        return Unit.INSTANCE;
    }
}
