/*
 * Gauge that registers one child per registry, each sampling the weakly held object through
 * valueFunction, and reads its value from one child.
 */
package app.metrics;

import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.noop.NoopGauge;

import java.lang.ref.WeakReference;
import java.util.function.ToDoubleFunction;

/**
 * A composite gauge that forwards method calls to {@link Gauge} implementations registered in one
 * or more {@link MeterRegistry}s.
 */
public final class CompositeGauge extends AbstractCompositeMeter implements Gauge {
    /**
     * Weak so that the gauge does not keep the sampled object alive.
     */
    public final WeakReference objectRef;
    public final ToDoubleFunction valueFunction;

    public CompositeGauge(Meter.Id id, Object obj, ToDoubleFunction valueFunction) {
        super(id);
        this.objectRef = new WeakReference(obj);
        this.valueFunction = valueFunction;
    }

   @Override
   public final double value() {
      return ((Gauge) resolveDelegate()).value();
   }

    @Override
    public final Meter createRegisteredMeter(MeterRegistry registry) {
        Object obj = this.objectRef.get();
        // Once the object is collected, add receives null and skips any new registry.
        if (obj == null) {
            return null;
        }
        // Children copy the name, tags, description and base unit from the id.
        return Gauge.builder(getId().getName(), obj, this.valueFunction)
                .tags(getId().getTagsAsIterable())
                .description(getId().getDescription())
                .baseUnit(getId().getBaseUnit())
                .register(registry);
    }

    @Override
    public final Meter createNoopMeter() {
        return new NoopGauge(getId());
    }

}
