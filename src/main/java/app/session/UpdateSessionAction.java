/*
 * A suspend lambda that rewrites the current session stored in MutablePreferences through a
 * function supplied by the caller. It looks up the current user id, loads that id's JSON entry and
 * decodes it with the store's Json. It then passes the AuthSessionDTO to updater and stores the
 * encoded result under the same key. create binds store and updater to a new instance holding the
 * preferences, and invoke runs it at once.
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

public final class UpdateSessionAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SessionStore store;
    public final Function1 updater;
    public Object preferences;

    public UpdateSessionAction(SessionStore store, Function1 updater, Continuation continuation) {
        super(2, continuation);
        this.store=store;
        this.updater=updater;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        UpdateSessionAction updateSessionAction=new UpdateSessionAction(this.store, this.updater, continuation);
        updateSessionAction.preferences=obj;
        return updateSessionAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateSessionAction)this.create((MutablePreferences)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons=CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutablePreferences stringPreferences=(MutablePreferences)this.preferences;
        String str=(String)stringPreferences.get(SessionStore.currentUserIdKey);
        // Both lookups must succeed. A missing current id, or an id whose entry is missing, throws
        // IllegalStateException before anything is written.
        if(str==null) {
            throw new IllegalStateException("Trying to modify a session data without a session id");
        }
        String str2=(String)stringPreferences.get(PreferencesKeys.stringKey(str));
        if(str2==null) {
            throw new IllegalStateException("Session data not found");
        }
        SessionStore sessionStore=this.store;
        AuthSessionDTO item=(AuthSessionDTO)sessionStore.getJson().decodeFromString(AuthSessionDTO.Companion.serializer(), str2);
        // The entry keeps its original key even if updater returns a DTO with another session id.
        // The current-id and guest-id keys are left untouched. A non-AuthSessionDTO result fails
        // the cast.
        stringPreferences.set(PreferencesKeys.stringKey(str), sessionStore.getJson().encodeToString(AuthSessionDTO.Companion.serializer(), (AuthSessionDTO)this.updater.invoke(item)));
        return Unit.INSTANCE;
    }
}
