/*
 * Coroutine body that sets the chat agent's feedbackEnabled state flow to true. invoke makes a
 * fresh copy bound to the same agent through create, runs it once and returns Unit. invokeSuspend
 * rethrows a failed incoming result and then writes the value in a compare-and-set loop.
 */
package app.agent;

import app.util2.ResultKt;
import core.Unit;
import coroutineimpl.SuspendLambda;
import coroutines.Continuation2;
import functions.SuspendFunction2;
import intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ResetFlowLambda extends SuspendLambda implements SuspendFunction2 {
    public final DesktopChatAgent chatAgent;

    public ResetFlowLambda(DesktopChatAgent desktopChatAgent, Continuation2 continuation2) {
        super(2, continuation2);
        this.chatAgent = desktopChatAgent;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new ResetFlowLambda(this.chatAgent, continuation2);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ResetFlowLambda resetFlowLambda = (ResetFlowLambda) create((CoroutineScope) scope, (Continuation2) continuation);
        Unit unit = Unit.INSTANCE;
        resetFlowLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutableStateFlow mutableStateFlow = this.chatAgent.feedbackEnabled;
        // Retries until compareAndSet succeeds, so a write by another thread between the read and
        // the set only costs one more pass.
        while (true) {
            Object value = mutableStateFlow.getValue();
            ((Boolean) value).booleanValue();
            if (mutableStateFlow.compareAndSet(value, true)) {
                return Unit.INSTANCE;
            }
        }
    }
}
