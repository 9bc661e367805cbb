/*
 * A two-argument suspend lambda that returns the first argument it was given and never suspends.
 */
package app.net.support;

import app.util2.RuntimeUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class IdentitySuspend extends SuspendLambda implements Function2 {
    /**
     * Set only by create; holds the value the body hands back.
     */
    public Object value;

    public IdentitySuspend(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance, so separate invocations never share value, then runs
        // the body at once with Unit.
        return ((IdentitySuspend) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        IdentitySuspend identitySuspend = new IdentitySuspend(2, continuation);
        identitySuspend.value = obj;
        return identitySuspend;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here before the stored value is returned.
        RuntimeUtils.throwOnFailure(obj);
        return this.value;
    }
}
