/*
 * A suspend lambda that applies toggleProfilePage atomically to the overlay view model's panel
 * state and returns Unit without suspending.
 */
package app.viewmodel;

import app.model.PanelViewState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ClearStateSuspend extends SuspendLambda implements Function2<Object, Object, Object> {

    public final OverlayViewModel viewModel;

    public ClearStateSuspend(OverlayViewModel appViewModel2, Continuation continuation) {
        super(2, continuation);
        this.viewModel = appViewModel2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is dropped; only the view model is carried into the new instance.
        return new ClearStateSuspend(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ClearStateSuspend clearStateSuspend = (ClearStateSuspend) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body runs right away and its return value is discarded, so invoke always yields
        // Unit.
        clearStateSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        MutableStateFlow mutableStateFlow = this.viewModel.panelState;
        Object value;
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, ((PanelViewState) value).toggleProfilePage()));
        return Unit.INSTANCE;
    }
}
