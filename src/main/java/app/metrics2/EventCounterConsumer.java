/*
 * Consumer that binds a publisher and a counter map, and for each HystrixEventType passes all
 * three to the static MicrometerMetricsPublisherCommand.a.
 */
package app.metrics2;

import com.netflix.hystrix.HystrixEventType;

import io.micrometer.core.instrument.binder.hystrix.MicrometerMetricsPublisherCommand;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public final class EventCounterConsumer implements Consumer<HystrixEventType> {
    public final MicrometerMetricsPublisherCommand publisher;
    public final Map counters;

    public EventCounterConsumer(MicrometerMetricsPublisherCommand publisher, HashMap counterMap) {
        super();
        this.publisher = publisher;
        // The HashMap is kept by reference, not copied, so it is the same map the caller holds.
        this.counters = counterMap;
    }

    @Override
    public final void accept(HystrixEventType type) {
        MicrometerMetricsPublisherCommand.a(this.publisher, this.counters, type);
    }
}
