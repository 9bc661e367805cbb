/*
 * Counter that fans each increment out to one child counter per attached registry and answers
 * count from a single child.
 */
package app.metrics;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.noop.NoopCounter;

import java.util.Iterator;

/**
 * A composite counter that forwards calls to {@link Counter} implementations registered in one or more
 * {@link MeterRegistry}s.
 */
public final class CompositeCounter extends AbstractCompositeMeter implements Counter {

    public CompositeCounter(Meter.Id id) {
        super(id);
    }



    @Override
    public final void increment(double amount) {
        // With no registries attached the increment is dropped; it is not buffered for registries
        // added later.
        Iterator iterator = this.meterByRegistry.values().iterator();
        while (iterator.hasNext()) {
            ((Counter) iterator.next()).increment(amount);
        }
    }

   @Override
   public final double count() {
      // With no registry attached, the no-op counter answers and reports 0.
      return ((Counter) this.resolveDelegate()).count();
   }



    @Override
    public final Meter createRegisteredMeter(MeterRegistry registry) {
        // Each child copies the id's name, tags, description and base unit.
        return Counter.builder(getId().getName())
                .tags(getId().getTagsAsIterable())
                .description(getId().getDescription())
                .baseUnit(getId().getBaseUnit())
                .register(registry);
    }

    @Override
    public final Meter createNoopMeter() {
        return new NoopCounter(getId());
    }

}
