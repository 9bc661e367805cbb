/*
 * Suspending two-argument lambda that returns the bytes of the file at a fixed path through
 * CredentialUtils.readFileBytes. invoke makes a fresh copy bound to the given continuation and
 * runs it at once with Unit. invokeSuspend contains no suspension point, so the read happens
 * within that single call.
 */
package net.dralafen;

import app.credentials.CredentialUtils;
import app.util2.ResultKt;
import core.Unit;
import coroutinebase.SuspendLambda;
import coroutines.Continuation2;
import functions.SuspendFunction2;
import intrinsics.CoroutineSingletons;
import java.io.File;
import kotlinx.coroutines.CoroutineScope;

public final class ReadFileText extends SuspendLambda implements SuspendFunction2 {
    public final String path;

    public ReadFileText(String str, Continuation2 continuation2) {
        super(2, continuation2);
        this.path = str;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new ReadFileText(this.path, continuation2);

    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to CoroutineScope but not kept; only path and the
        // continuation carry into the copy.
        return ((ReadFileText) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);

    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return CredentialUtils.readFileBytes(new File(this.path));
    }
}
