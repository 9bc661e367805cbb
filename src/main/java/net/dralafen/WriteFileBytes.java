/*
 * Suspending two-argument lambda that writes a fixed byte array to a fixed path through
 * CredentialUtils.writeFileBytes. create copies the path and array reference into a new instance
 * for the given continuation. invoke runs that copy with Unit and returns Unit itself.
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

public final class WriteFileBytes extends SuspendLambda implements SuspendFunction2 {
    public final String path;
    public final byte[] bytes;

    public WriteFileBytes(String str, byte[] bArr, Continuation2 continuation2) {
        super(2, continuation2);
        this.path = str;
        // The reference is stored as passed, so every copy made by create writes the same array,
        // including any changes made to it after construction.
        this.bytes = bArr;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new WriteFileBytes(this.path, this.bytes, continuation2);

    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        WriteFileBytes writeFileBytes = (WriteFileBytes) create((CoroutineScope) obj, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        // The return value is dropped; invokeSuspend itself returns Unit after the write, so
        // invoke returns the same value.
        writeFileBytes.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CredentialUtils.writeFileBytes(new File(this.path), this.bytes);
        return Unit.INSTANCE;
    }
}
