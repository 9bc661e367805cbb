/*
 * Action1 that keeps an execution timer, a latency timer and an event counter supplied at
 * construction.
 */
package app.metrics2;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.Timer;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public final class RxMetricsAction implements Action1<Object> {
    public final Timer executionTimer;
    public final Counter eventCounter;
    public final Timer latencyTimer;
    public Map cache;

    /**
     * Both timers share a type, so swapping the first two arguments compiles yet stores each timer
     * in the other's field.
     */
    public RxMetricsAction(Timer executionTimer, Timer latencyTimer, HashMap counterCache, Counter eventCounter) {
        super();
        this.executionTimer = executionTimer;
        this.latencyTimer = latencyTimer;
        this.eventCounter = eventCounter;
    }

    @Override
    public final void call(Object reference) {
    }
}
