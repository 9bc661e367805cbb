/*
 * Coroutine body that replaces the view model's uiState with what PanelViewState.reset returns for
 * the current state. It reads, transforms and compare-and-sets in a loop, so a concurrent writer
 * forces a retry instead of being overwritten.
 */
package app.viewmodel;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.model.PanelViewState;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class ClearStateAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OverlayViewModel viewModel;

    public ClearStateAction(OverlayViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ClearStateAction(viewModel, completion);
    }

    @Override
    public final Object invoke(Object $this$launch, Object $completion) {
        return ((ClearStateAction)create((CoroutineScope)$this$launch, (Continuation)$completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows when the coroutine was resumed with a failure, before any state
        // is touched.
        kotlin.ResultKt.throwOnFailure(result);

        MutableStateFlow state = viewModel.uiState;
        Object current;
        PanelViewState next;
        do {
            current = state.getValue();
            PanelViewState it = (PanelViewState) current;
            // reset runs again on every retry against the value actually read, so the installed
            // state is never derived from a stale value.
            next = it.reset();

        } while(!state.compareAndSet(current, next));

        return Unit.INSTANCE;
    }
}
