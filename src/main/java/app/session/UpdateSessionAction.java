package app.session;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import ca.e0_2;

/**
 * Read-modify-write of the current session's JSON within one edit, applying updater to the decoded
 * value.
 */
public final class UpdateSessionAction extends ia.i_2 implements qa.n_2 {
    public final SessionStore store;
    public final qa.k updater;
    public Object preferences;

    public UpdateSessionAction(SessionStore store, qa.k updater, ga.e continuation) {
        super(2, continuation);
        this.store=store;
        this.updater=updater;
    }

    @Override
    public final ga.e create(Object obj, ga.e continuation) {
        UpdateSessionAction updateSessionAction=new UpdateSessionAction(this.store, this.updater, continuation);
        updateSessionAction.preferences=obj;
        return updateSessionAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateSessionAction)this.create((MutablePreferences)obj, (ga.e)obj2)).invokeSuspend(e0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ha.a coroutineSingletons=ha.a.COROUTINE_SUSPENDED;
        oi.c_2.l0(result);
        MutablePreferences stringPreferences=(MutablePreferences)this.preferences;
        String str=(String)stringPreferences.get(SessionStore.currentUserIdKey);
        // No current id means nothing to update; this fails instead of creating a session.
        if(str==null) {
            throw new IllegalStateException("Trying to modify a session data without a session id");
        }
        String str2=(String)stringPreferences.get(PreferencesKeys.stringKey(str));
        // A current id whose entry is missing also fails, and updater never runs.
        if(str2==null) {
            throw new IllegalStateException("Session data not found");
        }
        SessionStore sessionStore=this.store;
        AuthSessionDTO item=(AuthSessionDTO)sessionStore.json.decodeFromString(AuthSessionDTO.Companion.serializer(), str2);
        // Stored back under the same id key, and currentUserIdKey is untouched, so an updater that
        // changes sessionId does not move the entry.
        stringPreferences.set(PreferencesKeys.stringKey(str), sessionStore.json.encodeToString(AuthSessionDTO.Companion.serializer(), (AuthSessionDTO)this.updater.invoke(item)));
        return e0_2.a;
    }
}
