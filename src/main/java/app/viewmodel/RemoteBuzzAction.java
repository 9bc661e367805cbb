/*
 * Coroutine body that makes the remote buzz when it is connected. It reads the current key state
 * from the find-my-remote use case's repository. Only when that state is Connected does it record
 * a REMOTE_BUZZ toolbar press and call the state's buzz function.
 */
package app.viewmodel;

import kotlinx.coroutines.CoroutineScope;

import app.analytics2.HomeTab;


import app.connection2.PairingSource;

import app.usb.rcu.Connected;

import app.usb.rcu.KeyAction;

import app.usb.rcu.RemoteKeyFlows;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class RemoteBuzzAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OverlayViewModel viewModel;

    public RemoteBuzzAction(OverlayViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new RemoteBuzzAction(viewModel, completion);
    }

    @Override
    public final Object invoke(Object $this$launch, Object $completion) {
        return ((RemoteBuzzAction)create((CoroutineScope) $this$launch, (Continuation) $completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);

        // The use case is cast to PairingSource and its repository to RemoteKeyFlows; a different
        // runtime type throws ClassCastException.
        PairingSource source = (PairingSource)viewModel.getFindMyRemoteUseCase();

        KeyAction keyState = (KeyAction) ((RemoteKeyFlows)source.repository).stateFlow.getValue();
        // Any state that is not Connected returns Unit without tracking or buzzing.
        boolean shouldBuzz = keyState instanceof Connected;

        if (shouldBuzz) {
            HomeTab button = HomeTab.REMOTE_BUZZ;
            // Tracking happens before the buzz call, so the press is recorded even if the buzz
            // function throws.
            source.pairingState.trackToolbarButton(button);
            ((Connected) keyState).getBuzzRemote().invoke();
        }

        return Unit.INSTANCE;
    }
}
