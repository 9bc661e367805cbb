/*
 * Suspend lambda that logs each UpdateStatus it receives at debug level through the owning
 * DeviceManager's logger. For each status, invoke has create build a fresh copy bound to that
 * value, then runs the copy's body at once. Because of this, a status never overwrites another
 * copy's value field.
 */
package firmware;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LogUpdateStateCollector extends SuspendLambda
        implements Function2<UpdateStatus, Continuation<? super Unit>, Object> {

    /**
     * Status for this run; only create sets it.
     */
    public Object value;

    public final DeviceManager owner;

    public LogUpdateStateCollector(DeviceManager owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        LogUpdateStateCollector collector =
                new LogUpdateStateCollector(owner, completion);
        collector.value = value;
        return collector;
    }

    @Override
    public final Object invoke(UpdateStatus value, Continuation<? super Unit> $completion) {
        ((LogUpdateStateCollector) create(value, $completion)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object version) {
        CoroutineSingletons coroutine_suspended =
                CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine resumed with a failure, before the status is read.
        ResultKt.throwOnFailure(version);
        UpdateStatus updateState = (UpdateStatus) value;
        owner.logger.debug("Firmware update state in runUpdates: {}", updateState);
        return Unit.INSTANCE;
    }
}
