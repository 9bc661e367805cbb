/*
 * A suspend lambda that writes an AuthSessionDTO into MutablePreferences. It stores the
 * JSON-encoded session under a key equal to its session id, then marks that id as current. create
 * binds session and store to a new instance holding the preferences, and invoke runs it at once
 * without suspending.
 */
package app.session;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SaveSessionAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthSessionDTO session;
    public final SessionStore store;
    public Object preferences;

    public SaveSessionAction(AuthSessionDTO session, SessionStore store, Continuation continuation) {
        super(2, continuation);
        this.session=session;
        this.store=store;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveSessionAction saveSessionAction=new SaveSessionAction(this.session, this.store, continuation);
        saveSessionAction.preferences=obj;
        return saveSessionAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveSessionAction)this.create((MutablePreferences)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AuthSessionDTO item;
        CoroutineSingletons coroutineSingletons=CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutablePreferences preferences=(MutablePreferences)this.preferences;
        item=this.session;
        SessionStore store=this.store;
        // Encoding uses the store's Json instance, the same one UpdateSessionAction decodes with,
        // so entries round-trip. Saving the same id again overwrites the earlier entry.
        preferences.set(PreferencesKeys.stringKey(item.getSessionId()),store.getJson().encodeToString(AuthSessionDTO.Companion.serializer(), item));
        preferences.set(SessionStore.currentUserIdKey, item.getSessionId());
        // Only GUEST sessions are also recorded as the guest id, which the clear and restore
        // actions fall back to. Saving a TEACHER session leaves any earlier guest id in place.
        if(item.getType()==UserRole.GUEST) {
            preferences.set(SessionStore.currentGuestUserIdKey, item.getSessionId());
        }
        return Unit.INSTANCE;
    }
}
