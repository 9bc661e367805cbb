/*
 * Function that reads a time value in a fixed unit: mode 0 takes the duration of a long-task
 * sample, and any other mode takes a percentile's value. Results are boxed Doubles for use in
 * Optional and Stream map calls.
 */
package app.metrics;

import io.micrometer.core.instrument.LongTaskTimer;
import io.micrometer.core.instrument.distribution.ValueAtPercentile;

import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public final class TimeUnitMapper implements Function {
    public final int mode;
    public final TimeUnit timeUnit;

    public TimeUnitMapper(TimeUnit timeUnit, int i) {
        this.mode = i;
        this.timeUnit = timeUnit;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.mode;
        TimeUnit timeUnit = this.timeUnit;
        switch (i) {
            case 0:
                return Double.valueOf(((LongTaskTimer.Sample) obj).duration(timeUnit));
            default:
                return Double.valueOf(((ValueAtPercentile) obj).value(timeUnit));
        }
    }
}
