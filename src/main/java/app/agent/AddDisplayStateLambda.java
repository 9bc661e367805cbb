/*
 * Coroutine body that records an id in the chat agent's pendingIds collection. invoke builds a
 * fresh copy through create with the same agent and id, runs invokeSuspend on it once and returns
 * Unit. invokeSuspend rethrows a failed incoming result, then adds the id while holding the
 * collection's lock.
 */
package app.agent;

import app.util2.ResultKt;
import core.Unit;
import coroutineimpl.SuspendLambda;
import coroutines.Continuation2;
import functions.SuspendFunction2;
import intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public final class AddDisplayStateLambda extends SuspendLambda implements SuspendFunction2 {
    public final DesktopChatAgent chatAgent;
    public final String id;

    public AddDisplayStateLambda(DesktopChatAgent desktopChatAgent, String id, Continuation2 continuation2) {
        super(2, continuation2);
        this.chatAgent = desktopChatAgent;
        this.id = id;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new AddDisplayStateLambda(this.chatAgent, this.id, continuation2);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        AddDisplayStateLambda addDisplayStateLambda = (AddDisplayStateLambda) create((CoroutineScope) scope, (Continuation2) continuation);
        Unit unit = Unit.INSTANCE;
        addDisplayStateLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Locking on pendingIds itself keeps this add from interleaving with any other access that
        // synchronizes on the same collection.
        synchronized (this.chatAgent.pendingIds) {
            this.chatAgent.pendingIds.add(this.id);
        }
        return Unit.INSTANCE;
    }
}
