/*
 * A suspend lambda on MutablePreferences that sets the current user id to the stored guest id, but
 * only when no current id exists. create builds a new arity-2 instance bound to the given
 * preferences, and invoke runs it immediately. invokeSuspend finishes without suspending.
 */
package app.session;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RestoreSessionIdAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object preferences;

    /**
     * create always passes 2, matching the preferences-plus-continuation call.
     */
    public RestoreSessionIdAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RestoreSessionIdAction restoreSessionIdAction=new RestoreSessionIdAction(2, continuation);
        restoreSessionIdAction.preferences=obj;
        return restoreSessionIdAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RestoreSessionIdAction)this.create((MutablePreferences)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons=CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutablePreferences stringPreferences=(MutablePreferences)this.preferences;
        Preferences.Key key=SessionStore.currentUserIdKey;
        // Without a current session, the stored guest session becomes current
        if((String)stringPreferences.get(key)==null) {
            String str=(String)stringPreferences.get(SessionStore.currentGuestUserIdKey);
            // With neither id set, the preferences stay unchanged. An existing current id, of any
            // role, is never overwritten.
            if(str!=null) {
                stringPreferences.set(key, str);
            }
        }
        return Unit.INSTANCE;
    }
}
