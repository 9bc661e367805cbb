/*
 * Distribution summary that keeps one child summary per attached registry. Each record goes to
 * every child, while count, total, max and snapshots come from the one child that resolveDelegate
 * picks. The statistics config and scale are kept so that every registry's child is built with the
 * same settings.
 */
package app.metrics;

import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.distribution.DistributionStatisticConfig;
import io.micrometer.core.instrument.distribution.HistogramSnapshot;
import io.micrometer.core.instrument.noop.NoopDistributionSummary;

import java.util.Iterator;

/**
 * A composite distribution summary that forwards calls to {@link DistributionSummary} registered
 * in one or more {@link MeterRegistry MeterRegistries}.
 */
public final class CompositeDistributionSummary extends AbstractCompositeMeter implements DistributionSummary {

    /**
     * Supplies the percentiles, histogram flag, expected bounds, buffer length, expiry, precision
     * and SLO boundaries for each child.
     */
    public final DistributionStatisticConfig config;
    /**
     * Micrometer multiplies recorded values by this factor, so a scale of 0.001 turns record(2500)
     * into 2.5.
     */
    public final double scale;

    public CompositeDistributionSummary(Meter.Id id, DistributionStatisticConfig config, double scale) {
        super(id);
        this.config = config;
        this.scale = scale;
    }

    @Override
    public final void record(double amount) {
        Iterator iterator = this.meterByRegistry.values().iterator();
        // Nothing is recorded while no registry is attached, and registries added later start
        // empty.
        while (iterator.hasNext()) {
            ((DistributionSummary) iterator.next()).record(amount);
        }
    }

    @Override
    public final long count() {
        // Reads reflect one child only, so registries attached at different times can hold
        // different values, and only the chosen child's value shows here.
        return ((DistributionSummary) this.resolveDelegate()).count();
    }

    @Override
    public final double totalAmount() {
        return ((DistributionSummary) resolveDelegate()).totalAmount();
    }

    @Override
    public final double max() {
        return ((DistributionSummary) resolveDelegate()).max();
    }



    @Override
    public final HistogramSnapshot takeSnapshot() {
        return ((DistributionSummary) resolveDelegate()).takeSnapshot();
    }



    @Override
    public final Meter createRegisteredMeter(MeterRegistry registry) {
        // Copies every id field and config setting, so a child in a second registry matches the
        // first.
        return DistributionSummary.builder(getId().getName())
                .tags(getId().getTagsAsIterable())
                .description(getId().getDescription())
                .baseUnit(getId().getBaseUnit())
                .publishPercentiles(this.config.getPercentiles())
                .publishPercentileHistogram(this.config.isPercentileHistogram())
                .maximumExpectedValue(this.config.getMaximumExpectedValueAsDouble())
                .minimumExpectedValue(this.config.getMinimumExpectedValueAsDouble())
                .distributionStatisticBufferLength(this.config.getBufferLength())
                .distributionStatisticExpiry(this.config.getExpiry())
                .percentilePrecision(this.config.getPercentilePrecision())
                .serviceLevelObjectives(this.config.getServiceLevelObjectiveBoundaries())
                .scale(this.scale)
                .register(registry);
    }

    @Override
    public final Meter createNoopMeter() {
        return new NoopDistributionSummary(getId());
    }

}
