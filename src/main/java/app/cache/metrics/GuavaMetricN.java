/*
 * ToLongFunction that casts its argument to a Guava Cache and returns GuavaCacheMetrics.n as a
 * long.
 */
package app.cache.metrics;

import com.google.common.cache.Cache;

import io.micrometer.core.instrument.binder.cache.GuavaCacheMetrics;

import java.util.function.ToLongFunction;

public final class GuavaMetricN implements ToLongFunction {
    @Override
    public final long applyAsLong(Object cache) {
        return GuavaCacheMetrics.n((Cache) cache);
    }
}
