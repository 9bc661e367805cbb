/*
 * Coroutine body that replaces the context string in the chat agent's uiState while keeping its
 * open flag. invoke runs a fresh copy bound to the same agent and context once and returns Unit.
 * invokeSuspend rethrows a failed incoming result and then swaps in a new AgentState.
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

public final class SetFlowStateLambda extends SuspendLambda implements SuspendFunction2 {
    public final DesktopChatAgent chatAgent;
    public final String context;

    public SetFlowStateLambda(DesktopChatAgent desktopChatAgent, String context, Continuation2 continuation2) {
        super(2, continuation2);
        this.chatAgent = desktopChatAgent;
        this.context = context;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new SetFlowStateLambda(this.chatAgent, this.context, continuation2);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SetFlowStateLambda setFlowStateLambda = (SetFlowStateLambda) create((CoroutineScope) scope, (Continuation2) continuation);
        Unit unit = Unit.INSTANCE;
        setFlowStateLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutableStateFlow mutableStateFlow = this.chatAgent.uiState;
        // replace the context while keeping the open flag, retrying until no concurrent update interferes
        while (true) {
            Object value = mutableStateFlow.getValue();
            AgentState agentState = (AgentState) value;
            // isOpen is taken from the value read on the same pass, so if another writer flips it
            // in between, compareAndSet fails and the next pass picks up the new flag instead of
            // overwriting it.
            if (mutableStateFlow.compareAndSet(value, new AgentState(this.context, agentState.isOpen))) {
                return Unit.INSTANCE;
            }
        }
    }
}
