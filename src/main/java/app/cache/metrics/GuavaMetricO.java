/*
 * Function that hands its argument, cast to a Guava Cache, to GuavaCacheMetrics.o and returns the
 * result as Object.
 */
package app.cache.metrics;

import com.google.common.cache.Cache;

import io.micrometer.core.instrument.binder.cache.GuavaCacheMetrics;

import java.util.function.Function;

public final class GuavaMetricO implements Function {
    @Override
    public final Object apply(Object cache) {
        return GuavaCacheMetrics.o((Cache) cache);
    }
}
