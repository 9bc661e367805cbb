/*
 * Suspending two-argument function that yields a boolean about the j0_2 channel. invoke builds a
 * fresh instance through create, which copies the channel and stores the first argument in
 * pending, then runs invokeSuspend with Unit.
 */
package app.flow3;

import io.ktor.utils.io.j0_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ChannelAvailabilityCheck extends SuspendLambda implements Function2 {
    public final j0_2 channel;
    public Object pending;

    public ChannelAvailabilityCheck(j0_2 channel, Continuation continuation) {
        super(2, continuation);
        this.channel = channel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        ChannelAvailabilityCheck boolFlag = new ChannelAvailabilityCheck(this.channel, continuation);
        boolFlag.pending = obj;
        return boolFlag;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ChannelAvailabilityCheck) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // throwOnFailure rethrows if the resumed value is a failed Result. After that, true is
        // returned whenever pending is non-null, and only a null pending falls through to v() on
        // the channel cast to e0_2.
        return this.pending != null || ((io.ktor.utils.io.e0_2) this.channel).v();
    }
}
