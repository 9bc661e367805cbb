/*
 * Function that casts its argument to a StatisticsGateway and returns EhCache2Metrics.m of it as
 * an Object.
 */
package app.cache.metrics;

import io.micrometer.core.instrument.binder.cache.EhCache2Metrics;

import java.util.function.Function;

import net.sf.ehcache.statistics.StatisticsGateway;

public final class EhCacheMetricM implements Function {
    @Override
    public final Object apply(Object cache) {
        return EhCache2Metrics.m((StatisticsGateway) cache);
    }
}
