/*
 * ToLongFunction that casts its argument to a Caffeine Cache and returns the long from
 * CaffeineCacheMetrics.k.
 */
package app.cache.metrics;

import com.github.benmanes.caffeine.cache.Cache;

import io.micrometer.core.instrument.binder.cache.CaffeineCacheMetrics;

import java.util.function.ToLongFunction;

public final class CaffeineMetricK implements ToLongFunction {
    @Override
    public final long applyAsLong(Object cache) {
        return CaffeineCacheMetrics.k((Cache) cache);
    }
}
