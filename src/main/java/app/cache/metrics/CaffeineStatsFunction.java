/*
 * Function that casts its argument to a Caffeine Cache and returns CaffeineCacheMetrics.m of it as
 * an Object.
 */
package app.cache.metrics;

import com.github.benmanes.caffeine.cache.Cache;

import io.micrometer.core.instrument.binder.cache.CaffeineCacheMetrics;

import java.util.function.Function;

public final class CaffeineStatsFunction implements Function {
    @Override
    public final Object apply(Object cache) {
        return CaffeineCacheMetrics.m((Cache) cache);
    }
}
