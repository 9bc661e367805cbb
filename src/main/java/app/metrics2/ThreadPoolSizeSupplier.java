/*
 * Supplier bound to a publisher instance and an index: get calls publisher.m() when index is 0 and
 * publisher.n() for any other value.
 */
package app.metrics2;

import io.micrometer.core.instrument.binder.hystrix.MicrometerMetricsPublisherThreadPool;

import java.util.function.Supplier;

public final class ThreadPoolSizeSupplier implements Supplier {
    public final MicrometerMetricsPublisherThreadPool publisher;
    public final int index;

    public ThreadPoolSizeSupplier(MicrometerMetricsPublisherThreadPool publisher, int index) {
        super();
        this.publisher = publisher;
        this.index = index;
    }

    @Override
    public final Object get() {
        // default is written before case 0, but source order does not change matching: only
        // exactly 0 picks m, so index 1 or -1 still calls n.
        switch (this.index) {
            default: {
                int ignored = MicrometerMetricsPublisherThreadPool.f;
                return this.publisher.n();
            }
            case 0: {
                int ignored = MicrometerMetricsPublisherThreadPool.f;
                return this.publisher.m();
            }
        }
    }
}
