/*
 * Coroutine body that resets the view model's panel state: it sets uiState to what
 * PanelViewState.reset returns for the current value. A compare-and-set loop makes a concurrent
 * update cause a retry rather than be lost.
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

public final class ResetFocusAction extends SuspendLambda implements Function2 {
    public final OverlayViewModel viewModel;

    public ResetFocusAction(OverlayViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each launch gets a fresh instance bound to the same view model; the scope argument is
        // not stored.
        ResetFocusAction action = new ResetFocusAction(this.viewModel, completion);

        return action;
    }

    @Override
    public final Object invoke(Object $this$launch, Object $completion) {
        return ((ResetFocusAction)create((CoroutineScope)$this$launch, (Continuation) $completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        oi.c_2.l0(result);

        MutableStateFlow state = this.viewModel.uiState;
        Object prev;
        PanelViewState next;
        do {
            // Every attempt rereads uiState and recomputes reset from it, so a failed
            // compareAndSet never installs a state derived from an older value.
            prev = state.getValue();
            PanelViewState $this$update$iv = (PanelViewState)prev;
            next = $this$update$iv.reset();
        } while(!state.compareAndSet(prev, next));

        return Unit.INSTANCE;
    }
}
