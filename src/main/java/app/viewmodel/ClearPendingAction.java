/*
 * Coroutine body, launched on a CoroutineScope, that replaces the view model's uiState with one
 * copy of the current PanelViewState made by copy$default with fixed arguments. It retries until
 * the compare-and-set succeeds, so an update made concurrently by another writer is not
 * overwritten.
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

public final class ClearPendingAction extends SuspendLambda implements Function2 {
    public final OverlayViewModel viewModel;

    public ClearPendingAction(OverlayViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ClearPendingAction(viewModel, completion);
    }

    @Override
    public final Object invoke(Object $this$launch, Object $completion) {
        // Each invocation gets a fresh instance from create; the scope argument is only checked by
        // the cast and is not kept.
        return ((ClearPendingAction)create((CoroutineScope)$this$launch, (Continuation) $completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        oi.c_2.l0(result);

        MutableStateFlow state = viewModel.uiState;
        Object current;
        // If another writer changes uiState between getValue and compareAndSet, the set fails and
        // the copy is rebuilt from the newer value on the next pass.
        do {
            current = state.getValue();
        } while(!state.compareAndSet(current, PanelViewState.copy$default((PanelViewState) current, false, false, false, false, null, null, null, null, null, null, null, false, false, 0, false, false, false, 0, false, null, true, false, null, 469762047)));

        return Unit.INSTANCE;
    }
}
