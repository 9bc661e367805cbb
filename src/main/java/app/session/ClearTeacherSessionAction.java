/*
 * A suspend lambda run on MutablePreferences that can sign out a teacher and then makes the stored
 * guest session current. create copies store and flag into a new instance bound to the
 * preferences, and invoke runs it at once. invokeSuspend makes every edit without suspending.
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

public final class ClearTeacherSessionAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean removeTeacher;
    public final SessionStore store;
    public Object preferences;

    public ClearTeacherSessionAction(Continuation continuation, SessionStore store, boolean z) {
        super(2, continuation);
        this.removeTeacher=z;
        this.store=store;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ClearTeacherSessionAction clearTeacherSessionAction=new ClearTeacherSessionAction(continuation, this.store, this.removeTeacher);
        clearTeacherSessionAction.preferences=obj;
        return clearTeacherSessionAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearTeacherSessionAction)this.create((MutablePreferences)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons=CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutablePreferences stringPreferences=(MutablePreferences)this.preferences;
        // With the flag set, the current session is read through the store. Only a TEACHER session
        // has both its JSON entry (keyed by the user id) and the current-id key removed. A missing
        // current id or any other role leaves the entries as they are.
        if(this.removeTeacher) {
            String str=(String)stringPreferences.get(SessionStore.currentUserIdKey);
            if(str!=null) {
                AuthSessionDTO sessionDTO=this.store.readSession(stringPreferences, str);
                if(sessionDTO.getType()==UserRole.TEACHER) {
                    stringPreferences.remove(PreferencesKeys.stringKey(str));
                    stringPreferences.remove(SessionStore.currentUserIdKey);
                }
            }
        }
        // Falls back to the stored guest session, if any
        String str=(String)stringPreferences.get(SessionStore.currentGuestUserIdKey);
        // This runs whether or not a teacher was removed. A stored guest id always overwrites the
        // current id, even one that was not removed. With no guest id after a teacher removal, no
        // current id remains.
        if(str!=null) {
            stringPreferences.set(SessionStore.currentUserIdKey, str);
        }
        return Unit.INSTANCE;
    }
}
