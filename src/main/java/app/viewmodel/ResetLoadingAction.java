/*
 * Coroutine body that replaces uiState with the result of toggleProfilePage on the current
 * PanelViewState. It retries through compare-and-set until no other writer has changed the state
 * in between.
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

public final class ResetLoadingAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OverlayViewModel viewModel;

    public ResetLoadingAction(OverlayViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ResetLoadingAction(viewModel, completion);
    }

    @Override
    public final Object invoke(Object $this$launch, Object $completion) {
        return ((ResetLoadingAction)create((CoroutineScope)$this$launch, (Continuation) $completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume is rethrown here before the state is read.
        kotlin.ResultKt.throwOnFailure(result);

        MutableStateFlow state = viewModel.uiState;
        Object current;
        PanelViewState next;
        do {
            current = state.getValue();

            PanelViewState it = (PanelViewState) current;

            // If compareAndSet fails, toggleProfilePage runs again on the newer value, so each
            // launch applies exactly one transition, to the state it finally succeeds against.
            next = it.toggleProfilePage();
        } while(!state.compareAndSet(current, next));

        return Unit.INSTANCE;
    }
}
