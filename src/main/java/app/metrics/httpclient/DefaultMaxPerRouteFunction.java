/*
 * Reads the pool's default per-route maximum from a ConnPoolControl argument and widens the int to
 * double.
 */
package app.metrics.httpclient;

import java.util.function.ToDoubleFunction;

import org.apache.hc.core5.pool.ConnPoolControl;

public final class DefaultMaxPerRouteFunction implements ToDoubleFunction {
    @Override // java.util.function.ToDoubleFunction
    public final double applyAsDouble(Object obj) {
        return ((ConnPoolControl) obj).getDefaultMaxPerRoute();
    }
}
