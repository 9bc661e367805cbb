/*
 * Suspend lambda that copies a PanelVisibility value into the view model's overlay visibility
 * state. It turns the value into a boolean with PanelVisibilityUtils.isVisible and writes that
 * boolean to the BooleanStateHolder's mutable state. create stores the argument in visibility on a
 * new instance, and invokeSuspend then reads it from there.
 */
package app.viewmodel;

import app.connection2.BooleanStateHolder;

import app.launcher.PanelVisibilityUtils;

import app.model.PanelVisibility;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class ReadyStateAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OverlayViewModel viewModel;

    // Lambda argument, stored by create()
    public Object visibility;

    public ReadyStateAction(OverlayViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ReadyStateAction action = new ReadyStateAction(viewModel, completion);
        // The value has to be stored here because invokeSuspend has no parameter for it; without
        // this step the body would see null.
        action.visibility = value;

        return action;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The cast makes an argument that is not a PanelVisibility fail with ClassCastException
        // before any state changes.
        return ((ReadyStateAction)create((PanelVisibility)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);

        PanelVisibility panelVisibility = (PanelVisibility) this.visibility;
        BooleanStateHolder holder = viewModel.getOverlayVisibilityUseCase();
        boolean visible = PanelVisibilityUtils.isVisible(panelVisibility);

        // This is a plain setValue rather than a compare-and-set loop, so the last writer wins.
        holder.mutableState.setValue(visible);

        return Unit.INSTANCE;
    }
}
