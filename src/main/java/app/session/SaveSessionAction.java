package app.session;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import ca.e0_2;

/**
 * DataStore edit block that stores a session and makes it the current one.
 */
public final class SaveSessionAction extends ia.i_2 implements qa.n_2 {
    public final AuthSessionDTO session;
    public final SessionStore store;
    public Object preferences;

    public SaveSessionAction(AuthSessionDTO session, SessionStore store, ga.e continuation) {
        super(2, continuation);
        this.session=session;
        this.store=store;
    }

    @Override
    public final ga.e create(Object obj, ga.e continuation) {
        SaveSessionAction saveSessionAction=new SaveSessionAction(this.session, this.store, continuation);
        // The edit receiver arrives as create's first argument and is kept for invokeSuspend.
        saveSessionAction.preferences=obj;
        return saveSessionAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveSessionAction)this.create((MutablePreferences)obj, (ga.e)obj2)).invokeSuspend(e0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AuthSessionDTO item;
        ha.a coroutineSingletons=ha.a.COROUTINE_SUSPENDED;
        oi.c_2.l0(result);
        MutablePreferences preferences=(MutablePreferences)this.preferences;
        item=this.session;
        SessionStore store=this.store;
        // JSON is keyed by the session's own id, so saving an existing id overwrites that entry.
        preferences.set(PreferencesKeys.stringKey(item.sessionId),store.json.encodeToString(AuthSessionDTO.Companion.serializer(), item));
        preferences.set(SessionStore.currentUserIdKey, item.sessionId);
        // Only guest sessions update the guest id; a teacher save keeps the stored guest id.
        if(item.type==UserRole.GUEST) {
            preferences.set(SessionStore.currentGuestUserIdKey, item.sessionId);
        }
        return e0_2.a;
    }
}
