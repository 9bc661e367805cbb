/*
 * Wraps an upstream flow so that collecting it feeds every upstream value to a new
 * DecodingCollector. That collector is built around the downstream collector, the SessionManager
 * and a variant index taken from classId. classId is fixed at construction, and each collect call
 * creates its own DecodingCollector.
 */
package app.flow5;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Relays the upstream flow through a {@link DecodingCollector} selected by {@code classId}.
 */
public final class IndexedFlow implements Flow {
    public final int classId;
    public final Flow upstream;
    public final SessionManager owner;
    
    public IndexedFlow(Flow upstream, SessionManager owner, int classId) {
        this.classId = classId;
        this.upstream = upstream;
        this.owner = owner;
    }
    
    @Override
    public final Object collect(FlowCollector collector, Continuation completion) {
        // Unit is what collect returns when the upstream collection finishes without suspending.
        Object isSuspend = Unit.INSTANCE;
        int i = this.classId;
        Flow flow = this.upstream;
        SessionManager sessionManager = this.owner;
        // classId values 0 to 4 are passed through unchanged, and any other value, including
        // negatives or 7, falls to default and uses index 5.
        switch (i) {
            case 0:
                Object object = flow.collect(new DecodingCollector(collector, sessionManager, 0), completion);
                // If collection suspended, COROUTINE_SUSPENDED is returned as it is so that the
                // caller suspends too, and any other return value is replaced with Unit.
                if (object != CoroutineSingletons.COROUTINE_SUSPENDED)
                    object = isSuspend;
                return object;
            case 1:
                Object object2 = flow.collect(new DecodingCollector(collector, sessionManager, 1), completion);
                if (object2 != CoroutineSingletons.COROUTINE_SUSPENDED)
                    object2 = isSuspend;
                return object2;
            case 2:
                Object object3 = flow.collect(new DecodingCollector(collector, sessionManager, 2), completion);
                if (object3 != CoroutineSingletons.COROUTINE_SUSPENDED)
                    object3 = isSuspend;
                return object3;
            case 3:
                Object object4 = flow.collect(new DecodingCollector(collector, sessionManager, 3), completion);
                if (object4 != CoroutineSingletons.COROUTINE_SUSPENDED)
                    object4 = isSuspend;
                return object4;
            case 4:
                Object object5 = flow.collect(new DecodingCollector(collector, sessionManager, 4), completion);
                if (object5 != CoroutineSingletons.COROUTINE_SUSPENDED)
                    object5 = isSuspend;
                return object5;
            default:
                // Index 5 covers classId 5 and every value outside 0 to 5, for example -1 or 9.
                Object object6 = flow.collect(new DecodingCollector(collector, sessionManager, 5), completion);
                if (object6 != CoroutineSingletons.COROUTINE_SUSPENDED)
                    object6 = isSuspend;
                return object6;
        }
    }
}
