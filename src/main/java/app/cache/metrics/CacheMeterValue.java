/*
 * Gauge function reading one CacheMeterBinder value chosen by kind. It ignores the object passed
 * to applyAsDouble. Kinds 0, 1 and the default branch (any kind outside 0 to 3) read a Long and
 * report 0.0 for null, while kinds 2 and 3 return their call's result unchanged.
 */
package app.cache.metrics;

import io.micrometer.core.instrument.binder.cache.CacheMeterBinder;

import java.util.function.ToDoubleFunction;

public final class CacheMeterValue implements ToDoubleFunction {
    public final int kind;
    public final CacheMeterBinder binder;

    public CacheMeterValue(CacheMeterBinder binder, int kind) {
        this.kind = kind;
        this.binder = binder;
    }

    @Override
    public final double applyAsDouble(Object object) {
        switch (kind) {
            case 0:
                Long result = binder.h();
                return result != null ? result : 0.0;
            case 1:
                Long result1 = binder.f();
                return result1 != null ? result1 : 0.0;
            case 2:
                return binder.e();
            case 3:
                return binder.g();
            default:
                Long result3 = binder.b();
                return result3 != null ? result3 : 0.0;
        }
    }
}
