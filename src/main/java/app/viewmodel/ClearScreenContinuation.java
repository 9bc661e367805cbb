/*
 * Continuation for OverlayViewModel.handleNotifyAppStopped: when resumed, it stores the result,
 * sets the sign bit of label and calls that method again with false and itself.
 */
package app.viewmodel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearScreenContinuation extends ContinuationImpl {
    public final OverlayViewModel viewModel;
    public OverlayViewModel model;
    public Object result;
    public int label;

    public ClearScreenContinuation(OverlayViewModel viewModel, Continuation $completion) {
        super($completion);
        this.viewModel = viewModel;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;

        return viewModel.handleNotifyAppStopped(false, this);
    }
}
