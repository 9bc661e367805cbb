/*
 * Long task timer that keeps one child per attached registry. start begins a task on every child
 * and wraps their samples, while duration, max, active-task count and snapshots come from the one
 * child that resolveDelegate picks. Children are built from the id and the saved statistics
 * config, whose double bounds are read as nanoseconds and turned into Durations.
 */
package app.metrics;

import io.micrometer.core.instrument.LongTaskTimer;
import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.distribution.DistributionStatisticConfig;
import io.micrometer.core.instrument.distribution.HistogramSnapshot;
import io.micrometer.core.instrument.noop.NoopLongTaskTimer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public final class CompositeLongTaskTimer extends AbstractCompositeMeter implements LongTaskTimer {
    /**
     * Expected values and SLO boundaries in this config are nanosecond counts stored as doubles.
     */
    public final DistributionStatisticConfig config;

    public CompositeLongTaskTimer(Meter.Id id, DistributionStatisticConfig config) {
        super(id);
        this.config = config;
    }

    @Override
    public final LongTaskTimer.Sample start() {
        // Holds one sample per child present at the time of the call; with no registries the
        // composite sample is empty, so stopping it yields 0.
        ArrayList samples = new ArrayList();
        Iterator iterator = this.meterByRegistry.values().iterator();
        while (iterator.hasNext()) {
            samples.add(((LongTaskTimer) iterator.next()).start());
        }
        return new CompositeTimerSample(samples);
    }

    @Override
    public final double duration(TimeUnit unit) {
        return ((LongTaskTimer) resolveDelegate()).duration(unit);
    }

    @Override
    public final double max(TimeUnit unit) {
        return ((LongTaskTimer) resolveDelegate()).max(unit);
    }

    @Override
    public final int activeTasks() {
        return ((LongTaskTimer) resolveDelegate()).activeTasks();
    }

    @Override
    public final HistogramSnapshot takeSnapshot() {
        return ((LongTaskTimer) resolveDelegate()).takeSnapshot();
    }

    @Override
    public final TimeUnit baseTimeUnit() {
        // Fixed to seconds, whatever unit the children use.
        return TimeUnit.SECONDS;
    }

    @Override
    public final Meter createRegisteredMeter(MeterRegistry registry) {
        LongTaskTimer.Builder description = LongTaskTimer.builder(getId().getName())
                .tags(getId().getTagsAsIterable())
                .description(getId().getDescription());
        DistributionStatisticConfig distributionStatisticConfig = this.config;
        // Bounds go through longValue, which drops any fraction: a maximum of 5.0E9 becomes
        // Duration.ofNanos(5000000000), five seconds.
        LongTaskTimer.Builder distributionStatisticExpiry = description
                .maximumExpectedValue(Duration.ofNanos(distributionStatisticConfig.getMaximumExpectedValueAsDouble().longValue()))
                .minimumExpectedValue(Duration.ofNanos(distributionStatisticConfig.getMinimumExpectedValueAsDouble().longValue()))
                .publishPercentiles(distributionStatisticConfig.getPercentiles())
                .publishPercentileHistogram(distributionStatisticConfig.isPercentileHistogram())
                .distributionStatisticBufferLength(distributionStatisticConfig.getBufferLength())
                .distributionStatisticExpiry(distributionStatisticConfig.getExpiry())
                .percentilePrecision(distributionStatisticConfig.getPercentilePrecision());
        double[] serviceLevelObjectiveBoundaries = distributionStatisticConfig.getServiceLevelObjectiveBoundaries();
        // Null boundaries leave the SLOs unset; otherwise each double is taken as nanoseconds, so
        // {1.0E8, 1.5E9} gives 100 ms and 1.5 s.
        if (serviceLevelObjectiveBoundaries != null) {
            Duration[] durationArr = new Duration[serviceLevelObjectiveBoundaries.length];
            for (int i = 0; i < serviceLevelObjectiveBoundaries.length; i++) {
                // The cast truncates toward zero, so 2.9 ns becomes 2 ns.
                durationArr[i] = Duration.ofNanos((long) serviceLevelObjectiveBoundaries[i]);
            }
            // The builder returned by serviceLevelObjectives is the one registered below.
            distributionStatisticExpiry = distributionStatisticExpiry.serviceLevelObjectives(durationArr);
        }

        return distributionStatisticExpiry.register(registry);
    }

    @Override
    public final Meter createNoopMeter() {
        return new NoopLongTaskTimer(getId());
    }

}
