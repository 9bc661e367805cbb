/*
 * Supplier bound to one HystrixThreadPoolMetrics and an index fixed at construction; get
 * dispatches on the index to one of six static MicrometerMetricsPublisherThreadPool methods and
 * returns the result as an Object.
 */
package app.metrics2;

import com.netflix.hystrix.HystrixThreadPoolMetrics;

import io.micrometer.core.instrument.binder.hystrix.MicrometerMetricsPublisherThreadPool;

import java.util.function.Supplier;

public final class ThreadPoolMetricSupplier implements Supplier {
    public final HystrixThreadPoolMetrics metrics;
    public final int index;

    public ThreadPoolMetricSupplier(HystrixThreadPoolMetrics metrics, int index) {
        super();
        this.metrics = metrics;
        this.index = index;
    }

    @Override
    public final Object get() {
        // Indexes 0 to 4 map to i, a, h, b and g in that order; for example, index 3 calls
        // b(metrics).
        switch (this.index) {
            case 0: {
                return MicrometerMetricsPublisherThreadPool.i(this.metrics);
            }
            case 1: {
                return MicrometerMetricsPublisherThreadPool.a(this.metrics);
            }
            case 2: {
                return MicrometerMetricsPublisherThreadPool.h(this.metrics);
            }
            case 3: {
                return MicrometerMetricsPublisherThreadPool.b(this.metrics);
            }
            case 4: {
                return MicrometerMetricsPublisherThreadPool.g(this.metrics);
            }
            // Every other index, including 5, 7 and any negative value, reaches d.
            default: {
                return MicrometerMetricsPublisherThreadPool.d(this.metrics);
            }
        }
    }
}
