/*
 * ToLongFunction that casts its argument to a StatisticsGateway and returns the long from
 * EhCache2Metrics.y.
 */
package app.cache.metrics;

import io.micrometer.core.instrument.binder.cache.EhCache2Metrics;

import java.util.function.ToLongFunction;

import net.sf.ehcache.statistics.StatisticsGateway;

public final class EhCacheMetricY implements ToLongFunction {
    @Override
    public final long applyAsLong(Object cache) {
        return EhCache2Metrics.y((StatisticsGateway) cache);
    }
}
