package app.cache.metrics;

import com.github.benmanes.caffeine.cache.Cache;

import io.micrometer.core.instrument.binder.cache.CaffeineCacheMetrics;

import java.util.function.ToDoubleFunction;

/**
 * Gauge function over a Caffeine Cache; any other input type throws ClassCastException.
 */
public final class CaffeineMetricO implements ToDoubleFunction {
    @Override
    public final double applyAsDouble(Object cache) {
        return CaffeineCacheMetrics.o((Cache) cache);
    }
}
