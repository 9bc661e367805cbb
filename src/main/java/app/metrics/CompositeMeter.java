/*
 * A meter that can be attached to or detached from registries after it is created.
 */
package app.metrics;

import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.MeterRegistry;

public interface CompositeMeter extends Meter {
    void add(MeterRegistry registry);

    void remove(MeterRegistry registry);
}
