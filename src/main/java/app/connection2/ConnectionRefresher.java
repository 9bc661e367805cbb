/*
 * Starts a logout by marking the chat agent as logging out and then setting a flag in the session
 * store through setFlagEdit on the IO dispatcher. refresh must run inside a coroutine. It returns
 * the suspension marker while the write is pending and Unit once it is done.
 */
package app.connection2;

import app.agent.DesktopChatAgent;
import app.events2.ChatHandler;
import app.session.CredentialsCleaner;
import app.session.SessionStore;
import app.session.SetFlagEditKt;
import app.stub.ConfigStub;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class ConnectionRefresher implements LogoutTeacherUseCase {
    public final CredentialsCleaner gateway;
    public final ChatHandler connectionState;

    public ConnectionRefresher(CredentialsCleaner gateway2, ChatHandler connectionState2) {
        this.gateway = gateway2;
        this.connectionState = connectionState2;
    }

    public final Object refresh(Continuation<? super Unit> continuation) {
        ((DesktopChatAgent) this.connectionState).setLoggingOut(true);
        // The logging-out flag is set before anything suspends, so it stays set even if the later
        // write is cancelled.
        SessionStore sessionStore = this.gateway.getSessionStore();
        ((ConfigStub) sessionStore.getDispatcherProvider()).getClass();
        // setFlagEdit runs on Dispatchers.IO with the value true; withContext resumes the caller
        // on its own dispatcher afterwards.
        Object result = BuildersKt.withContext(Dispatchers.getIO(), (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, c) -> SetFlagEditKt.setFlagEdit(sessionStore, true, c), continuation);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        if (result != coroutineSingletons) {
            result = unit;
        }
        if (result != coroutineSingletons) {
            result = unit;
        }
        // COROUTINE_SUSPENDED must be passed up unchanged so the caller suspends; any finished
        // result is replaced by Unit.
        if (result == coroutineSingletons) {
            return result;
        }
        return unit;
    }
}
