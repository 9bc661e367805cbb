/*
 * Suspend lambda that logs each VolumeState it receives at debug level, through the owning
 * controller's log.
 */
package app.volume;

public final class StreamStateLogger extends ia.SuspendLambda implements qa.SuspendFunction2 {
    public final VolumeStreamController owner;
    public Object state;

    public StreamStateLogger(VolumeStreamController controller, ga.Continuation continuation) {
        super(2, continuation);
        this.owner = controller;
    }

    @Override
    public final ga.Continuation create(Object obj, ga.Continuation continuation) {
        // Each call gets a fresh instance, so the state stored here belongs to that one invocation
        // and never leaks into another.
        StreamStateLogger slambda = new StreamStateLogger(this.owner, continuation);
        slambda.state = obj;
        return slambda;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        // The first argument is cast to VolumeState; any other type throws ClassCastException.
        StreamStateLogger l = (StreamStateLogger) this.create((VolumeState) obj1, (ga.Continuation) obj2);
        ca.Unit u = ca.Unit.INSTANCE;
        // Runs the body synchronously; it never suspends, so invoke returns Unit right after
        // logging.
        l.invokeSuspend(u);
        return u;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ha.CoroutineSingletons co = ha.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before anything is logged.
        app.util2.ResultKt.throwOnFailure(result);
        VolumeState state = (VolumeState) this.state;
        this.owner.log.debug("Stream state changed: {}", state);
        return ca.Unit.INSTANCE;
    }
}
