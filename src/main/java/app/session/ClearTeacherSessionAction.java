package app.session;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import ca.e0_2;

/**
 * Optionally drops the current teacher session, then makes the stored guest session current.
 */
public final class ClearTeacherSessionAction extends ia.i_2 implements qa.n_2 {
    public final boolean removeTeacher;
    public final SessionStore store;
    public Object preferences;

    /**
     * Argument order differs from the other actions: continuation first, flag last.
     */
    public ClearTeacherSessionAction(ga.e continuation, SessionStore store, boolean z) {
        super(2, continuation);
        this.removeTeacher=z;
        this.store=store;
    }

    @Override
    public final ga.e create(Object obj, ga.e continuation) {
        ClearTeacherSessionAction clearTeacherSessionAction=new ClearTeacherSessionAction(continuation, this.store, this.removeTeacher);
        clearTeacherSessionAction.preferences=obj;
        return clearTeacherSessionAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearTeacherSessionAction)this.create((MutablePreferences)obj, (ga.e)obj2)).invokeSuspend(e0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ha.a coroutineSingletons=ha.a.COROUTINE_SUSPENDED;
        oi.c_2.l0(result);
        MutablePreferences stringPreferences=(MutablePreferences)this.preferences;
        if(this.removeTeacher) {
            String str=(String)stringPreferences.get(SessionStore.currentUserIdKey);
            if(str!=null) {
                AuthSessionDTO sessionDTO=SessionStore.access(this.store, stringPreferences, str);
                // Only a TEACHER entry is removed; sessions of other roles stay stored.
                if(sessionDTO.type==UserRole.TEACHER) {
                    stringPreferences.remove(PreferencesKeys.stringKey(str));
                }
            }
        }
        // Falls back to the stored guest session, if any
        String str=(String)stringPreferences.get(SessionStore.currentGuestUserIdKey);
        // Runs whether or not removeTeacher is set. With no guest id stored, the current id stays
        // unchanged.
        if(str!=null) {
            stringPreferences.set(SessionStore.currentUserIdKey, str);
        }
        return e0_2.a;
    }
}
