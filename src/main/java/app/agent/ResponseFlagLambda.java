/*
 * Three-argument suspend function that pairs a string with a boolean. invoke builds a new
 * instance, stores the text and flag in it and returns whatever invokeSuspend gives back.
 * invokeSuspend rethrows a failed incoming result and otherwise returns Pair(text, flag), so
 * ("hi", true) comes back as that pair.
 */
package app.agent;

import app.util2.ResultKt;
import core.Pair;
import core.Unit;
import coroutineimpl.SuspendLambda;
import coroutines.Continuation2;
import functions.ComposableScopeContent;
import intrinsics.CoroutineSingletons;

public final class ResponseFlagLambda extends SuspendLambda implements ComposableScopeContent {
    public boolean flag;
    public String text;

    public ResponseFlagLambda(int i, Continuation2 continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Object invoke(Object text, Object flag, Object continuation) {
        ResponseFlagLambda responseFlagLambda = new ResponseFlagLambda(3, (Continuation2) continuation);
        responseFlagLambda.text = (String) text;
        // The cast and unboxing throw if flag is null or not a Boolean.
        responseFlagLambda.flag = ((Boolean) flag).booleanValue();
        return responseFlagLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return new Pair(this.text, Boolean.valueOf(this.flag));
    }
}
