/*
 * Coroutine body that sets the open flag in the chat agent's uiState to a given value and copies
 * the same value into its isChatOpen flow. invoke runs a fresh copy with the same agent and flag
 * once and returns Unit. invokeSuspend rethrows a failed incoming result, then replaces the
 * AgentState in a compare-and-set loop, keeping the current context.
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

public final class SetFlowAnswerFlagLambda extends SuspendLambda implements SuspendFunction2 {
    public final DesktopChatAgent chatAgent;
    public final boolean flag;

    public SetFlowAnswerFlagLambda(DesktopChatAgent desktopChatAgent, boolean flag, Continuation2 continuation2) {
        super(2, continuation2);
        this.chatAgent = desktopChatAgent;
        this.flag = flag;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new SetFlowAnswerFlagLambda(this.chatAgent, this.flag, continuation2);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SetFlowAnswerFlagLambda setFlowAnswerFlagLambda = (SetFlowAnswerFlagLambda) create((CoroutineScope) scope, (Continuation2) continuation);
        Unit unit = Unit.INSTANCE;
        setFlowAnswerFlagLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        DesktopChatAgent desktopChatAgent = this.chatAgent;
        MutableStateFlow mutableStateFlow = desktopChatAgent.uiState;
        boolean flag = this.flag;
        // swap in the new open flag while keeping the context, then mirror it to the chat-open flow
        while (true) {
            Object value = mutableStateFlow.getValue();
            AgentState agentState = (AgentState) value;
            // A new AgentState is built from the value just read on each pass, so a context
            // written by another thread in between makes compareAndSet fail and the loop re-read
            // it rather than drop it.
            if (mutableStateFlow.compareAndSet(value, new AgentState(agentState.context, flag))) {
                // isChatOpen is written only after the swap succeeds, so it never gets a value
                // uiState turned down; the two flows are set one after the other, so a reader can
                // briefly see them differ.
                desktopChatAgent.isChatOpen.setValue(Boolean.valueOf(flag));
                return Unit.INSTANCE;
            }
        }
    }
}
