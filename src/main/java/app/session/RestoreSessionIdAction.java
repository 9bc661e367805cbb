package app.session;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import ca.e0_2;

/**
 * Edit block that only fills a missing current id; an existing one is never replaced.
 */
public final class RestoreSessionIdAction extends ia.i_2 implements qa.n_2 {
    public Object preferences;

    /**
     * Arity is passed through, but create always uses 2 to match the two-argument invoke.
     */
    public RestoreSessionIdAction(int arity, ga.e continuation) {
        super(arity, continuation);
    }

    @Override
    public final ga.e create(Object obj, ga.e continuation) {
        RestoreSessionIdAction restoreSessionIdAction=new RestoreSessionIdAction(2, continuation);
        restoreSessionIdAction.preferences=obj;
        return restoreSessionIdAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RestoreSessionIdAction)this.create((MutablePreferences)obj, (ga.e)obj2)).invokeSuspend(e0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ha.a coroutineSingletons=ha.a.COROUTINE_SUSPENDED;
        oi.c_2.l0(result);
        MutablePreferences stringPreferences=(MutablePreferences)this.preferences;
        Preferences.Key key=SessionStore.currentUserIdKey;
        // Without a current session, the stored guest session becomes current
        if((String)stringPreferences.get(key)==null) {
            String str=(String)stringPreferences.get(SessionStore.currentGuestUserIdKey);
            // If neither id is stored, the preferences stay unchanged.
            if(str!=null) {
                stringPreferences.set(key, str);
            }
        }
        return e0_2.a;
    }
}
