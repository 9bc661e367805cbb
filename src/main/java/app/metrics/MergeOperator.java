/*
 * Two-argument combiner whose behaviour depends on mode; any mode other than 0 joins two Validated
 * results with and().
 */
package app.metrics;

import io.micrometer.core.instrument.config.validate.Validated;

import java.util.function.BinaryOperator;

public final class MergeOperator implements BinaryOperator {
    public final int mode;

    public MergeOperator(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Long l = (Long) obj;
                Long l2 = (Long) obj2;
                return l;
            default:
                return ((Validated) obj).and((Validated) obj2);
        }
    }
}
