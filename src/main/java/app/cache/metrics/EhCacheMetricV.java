package app.cache.metrics;

import io.micrometer.core.instrument.binder.cache.EhCache2Metrics;

import java.util.function.ToDoubleFunction;

import net.sf.ehcache.statistics.StatisticsGateway;

/**
 * Gauge function; the input must be a StatisticsGateway or the cast throws ClassCastException.
 */
public final class EhCacheMetricV implements ToDoubleFunction {
    @Override
    public final double applyAsDouble(Object cache) {
        return EhCache2Metrics.v((StatisticsGateway) cache);
    }
}
