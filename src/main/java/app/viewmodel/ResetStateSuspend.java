/*
 * A suspend lambda that atomically replaces the app view model's panel state with a copy changed
 * by fixed arguments, then returns Unit without suspending.
 */
package app.viewmodel;

import app.model.PanelViewState;
import app.util2.RuntimeUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ResetStateSuspend extends SuspendLambda implements Function2 {

    public final AppViewModel viewModel;

    public ResetStateSuspend(AppViewModel appViewModel2, Continuation continuation) {
        super(2, continuation);
        this.viewModel = appViewModel2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the view model is carried over; the scope argument is not kept.
        return new ResetStateSuspend(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResetStateSuspend resetStateSuspend = (ResetStateSuspend) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // Runs the body at once and ignores its outcome, so invoke always returns Unit.
        resetStateSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        RuntimeUtils.throwOnFailure(obj);
        MutableStateFlow mutableStateFlow = this.viewModel.panelState;
        Object value;
        PanelViewState panelViewState;
        do {
            value = mutableStateFlow.getValue();
            panelViewState = (PanelViewState) value;
            // Dereferences the state, so a null value fails here with NullPointerException before
            // the copy is made.
            panelViewState.getClass();
        } while (!mutableStateFlow.compareAndSet(value, PanelViewState.copy$default(panelViewState, false, false, false, false, null, null, null, null, null, null, null, false, false, 0, false, false, false, 0, false, null, false, true, null, 402653183)));
        return Unit.INSTANCE;
    }
}
