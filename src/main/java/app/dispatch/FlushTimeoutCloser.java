/*
 * One-argument suspend lambda that closes an f0_2 channel with a SocketTimeoutException when it
 * runs.
 */
package app.dispatch;

import runtime.Unit;

import continuation.Continuation;

import intrinsics.CoroutineSingletons;

import coroutines.SuspendLambda;

import io.ktor.utils.io.f0_2;

import java.net.SocketTimeoutException;

import app.util2.ResultKt;

import functions.ConfigBuilderBlock;

public final class FlushTimeoutCloser extends SuspendLambda implements ConfigBuilderBlock {
    public final f0_2 channel;

    public FlushTimeoutCloser(f0_2 channel, Continuation continuation) {
        super(1, continuation);
        this.channel = channel;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new FlushTimeoutCloser(this.channel, continuation);
    }

    /**
     * Builds a fresh instance bound to the given continuation and runs its body at once with Unit,
     * returning Unit whatever the body returns.
     */
    @Override
    public final Object invoke(Object o) {
        FlushTimeoutCloser p1 = (FlushTimeoutCloser) this.create((Continuation) o);
        Unit p = Unit.INSTANCE;
        p1.invokeSuspend(p);
        return p;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows if the resumed value carries a failure, so the channel is closed
        // only on a normal resumption.
        ResultKt.throwOnFailure(o);
        channel.close(new SocketTimeoutException());
        return Unit.INSTANCE;
    }
}
