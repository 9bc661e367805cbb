/*
 * Groups one long-task sample per child registry so that a task can be stopped and measured as a
 * whole.
 */
package app.metrics;

import io.micrometer.core.instrument.LongTaskTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class CompositeTimerSample extends LongTaskTimer.Sample {
    public final List samples;

    public CompositeTimerSample(ArrayList samples) {
        this.samples = samples;
    }

    @Override
    public final long stop() {
        return ((Long) samples.stream().reduce(Long.valueOf(0L),
                new com.fasterxml.jackson.datatype.jsr310.deser.a(4), new MergeOperator(0))).longValue();
    }

    @Override
    public final double duration(TimeUnit unit) {
        // Reads the duration of any one sample in the given unit; with no samples the result is
        // 0.0.
        return ((Double) samples.stream().findAny().map(new TimeUnitMapper(unit, 0)).orElse(Double.valueOf(0.0d))).doubleValue();
    }
}
