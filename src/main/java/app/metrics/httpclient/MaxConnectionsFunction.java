package app.metrics.httpclient;

import io.micrometer.core.instrument.binder.httpcomponents.hc5.PoolingHttpClientConnectionManagerMetricsBinder;

import java.util.function.ToDoubleFunction;

import org.apache.hc.core5.pool.ConnPoolControl;

/**
 * Casts the gauge target to ConnPoolControl and delegates to the binder; other types throw
 * ClassCastException.
 */
public final class MaxConnectionsFunction implements ToDoubleFunction {
    @Override // java.util.function.ToDoubleFunction
    public final double applyAsDouble(Object obj) {
        return PoolingHttpClientConnectionManagerMetricsBinder.d((ConnPoolControl) obj);
    }
}
