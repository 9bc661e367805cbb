package app.cache.metrics;

import com.google.common.cache.Cache;

import io.micrometer.core.instrument.binder.cache.GuavaCacheMetrics;

import java.util.function.ToDoubleFunction;

/**
 * Gauge function over a Guava Cache; other input throws ClassCastException.
 */
public final class GuavaMetricL implements ToDoubleFunction {
    @Override
    public final double applyAsDouble(Object cache) {
        return GuavaCacheMetrics.l((Cache) cache);
    }
}
