/*
 * Base for meters that mirror one child meter per attached MeterRegistry. Writes copy the
 * registry-to-meter map, change the copy and publish it through a volatile field, so readers walk
 * a stable map without locking. Subclasses supply how to build a child and a no-op fallback, and
 * reads go to a single child through resolveDelegate.
 */
package app.metrics;

import io.micrometer.core.instrument.AbstractMeter;
import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.MeterRegistry;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractCompositeMeter extends AbstractMeter implements CompositeMeter {
    public final AtomicBoolean registryLock = new AtomicBoolean();
    /**
     * Starts as an immutable empty map; writers replace the reference and never change a published
     * map in place.
     */
    public volatile Map meterByRegistry = Collections.emptyMap();
    public volatile Meter delegate;

    public AbstractCompositeMeter(Meter.Id id) {
        super(id);
    }

    public abstract Meter createRegisteredMeter(MeterRegistry registry);

    public abstract Meter createNoopMeter();

    @SuppressWarnings("unchecked")
    public final Meter resolveDelegate() {
        // Picks whichever child the iteration yields first; with no registries, a lazily created
        // no-op meter is cached and reused.
        Iterator iterator = meterByRegistry.values().iterator();
        if (iterator.hasNext()) {
            return (Meter) iterator.next();
        }

        Meter delegate = this.delegate;
        if (delegate != null) {
            return delegate;
        }
        return this.delegate = createNoopMeter();
    }

    @Override
    public final void add(MeterRegistry registry) {
        // Built before the lock is taken; a null result, as when a weakly held object is gone,
        // leaves the map unchanged.
        Meter meter = createRegisteredMeter(registry);
        if (meter == null) {
            return;
        }

        while (!this.registryLock.compareAndSet(false, true)) {
            // Spin wait
        }

        try {
            // Identity keys keep registries apart even when they compare equal, and adding the
            // same registry again replaces its child.
            Map<MeterRegistry, Meter> delegateByRegistry = new IdentityHashMap<>(this.meterByRegistry);
            delegateByRegistry.put(registry, meter);
            this.meterByRegistry = delegateByRegistry;
        } finally {
            this.registryLock.set(false);
        }
    }

    @Deprecated
    @Override
    public final void remove(MeterRegistry registry) {
        while (!this.registryLock.compareAndSet(false, true)) {
            // Spin wait
        }

        try {
            Map<MeterRegistry, Meter> delegateByRegistry = new IdentityHashMap<>(this.meterByRegistry);
            delegateByRegistry.remove(registry);
            this.meterByRegistry = delegateByRegistry;
        } finally {
            this.registryLock.set(false);
        }
    }

}
