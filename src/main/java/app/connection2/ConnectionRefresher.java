package app.connection2;

import app.agent.DesktopChatAgent;
import app.events2.ChatHandler;
import app.session.CredentialsCleaner;
import app.session.SessionStore;
import app.session.SetFlagEdit;
import app.stub.ConfigStub;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class ConnectionRefresher implements LogoutTeacherUseCase {
    public final CredentialsCleaner gateway;
    public final ChatHandler connectionState;

    public ConnectionRefresher(CredentialsCleaner gateway2, ChatHandler connectionState2) {
        this.gateway = gateway2;
        this.connectionState = connectionState2;
    }

    public final Object logout(Continuation continuation) {
        ((DesktopChatAgent) this.connectionState).setLoggingOut(true);
        SessionStore sessionStore = this.gateway.sessionStore;
        ((ConfigStub) sessionStore.config).getClass();
        Object result = BuildersKt.withContext(Dispatchers.getIO(), new SetFlagEdit(null, sessionStore, true), continuation);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        if (result != coroutineSingletons) {
            result = unit;
        }
        if (result != coroutineSingletons) {
            result = unit;
        }
        // COROUTINE_SUSPENDED must reach the caller so that it suspends. Any finished result is
        // replaced by Unit.
        if (result == coroutineSingletons) {
            return result;
        }
        return unit;
    }
}
