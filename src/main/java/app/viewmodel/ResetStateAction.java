/*
 * Coroutine body that sets uiState to a copy of the current PanelViewState made by copy$default
 * with fixed arguments. The last of those arguments is a new ActionLambda built from the view
 * model and a fixed int. A compare-and-set loop retries when another writer gets in first.
 */
package app.viewmodel;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.model.PanelViewState;

import device.ActionLambda;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class ResetStateAction extends SuspendLambda implements Function2 {
    public final OverlayViewModel viewModel;

    public ResetStateAction(OverlayViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ResetStateAction(viewModel, completion);
    }

    @Override
    public final Object invoke(Object $this$launch, Object $completion) {
        // Each invocation runs a fresh instance from create; the scope argument is cast but not
        // kept.
        return ((ResetStateAction)create((CoroutineScope)$this$launch, (Continuation)$completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        oi.c_2.l0(result);

        OverlayViewModel model = this.viewModel;
        MutableStateFlow state = model.uiState;
        Object current;
        do {
            // A new ActionLambda is built on every attempt, so the winning state holds a fresh
            // instance and the losing attempts discard theirs.
            current = state.getValue();
        } while(!state.compareAndSet(current, PanelViewState.copy$default((PanelViewState) current, false, false, false, false, null, null, null, null, null, null, null, false, false, 0, false, false, false, 0, false, null, false, false, new ActionLambda(model, 13), 268435455)));

        return Unit.INSTANCE;
    }
}
