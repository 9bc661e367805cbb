/*
 * A Supplier whose type code selects the work that is deferred until get() is called. It holds two
 * captured values. Some cases build warning text, so the string is built only when a logger
 * actually asks for it. Other cases run the captured supplier under a Timer or inside an
 * Observation and return that supplier's result. Each call to get() repeats the work; nothing is
 * cached.
 */
package metrics.cloudwatch;

import io.micrometer.core.instrument.HighCardinalityTagsDetector;
import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.Timer;
import io.micrometer.core.instrument.search.MeterNotFoundException;
import io.micrometer.core.instrument.search.RequiredSearch;
import io.micrometer.observation.Observation;

import java.util.List;
import java.util.function.Supplier;

public final class LazyMessage implements Supplier {
    public final int type;
    public final Object first;
    public final Object second;

    public LazyMessage(Object obj, Object obj2, int type) {
        this.type = type;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                Meter.Id id = (Meter.Id) this.first;
                List list = (List) this.second;
                // The message reports the meter name and the number of tags in the captured list
                // against the fixed limit of 30.
                return "Meter " + id.getName() + " has more tags (" + list.size() + ") than the max supported by CloudWatch (30). Some tags will be dropped.";
            case 1:
                HighCardinalityTagsDetector highCardinalityTagsDetector = (HighCardinalityTagsDetector) this.first;
                String str = (String) this.second;
                // The captured name fills the first and third %s placeholders, and the detector's
                // simple class name fills the last one.
                return String.format("It seems %s has high cardinality tags (threshold: %d meters).\nCheck your configuration for the instrumentation of %s to find and fix the cause of the high cardinality (see: https://micrometer.io/docs/concepts#_tag_values).\nIf the cardinality is expected and acceptable, raise the threshold for this %s.", str, highCardinalityTagsDetector.s, str, highCardinalityTagsDetector.getClass().getSimpleName());
            case 2:
                // Timer.record times the captured supplier and returns whatever that supplier
                // returns.
                return ((Timer) this.first).record((Supplier) this.second);
            case 3:
                RequiredSearch search = (RequiredSearch) this.first;
                Class meterType = (Class) this.second;
                search.getClass();
                return MeterNotFoundException.a(search, meterType);
            default:
                Observation observation = (Observation) this.first;
                Supplier supplier = (Supplier) this.second;
                Observation noop = Observation.NOOP;
                // Runs the captured supplier within the observation and returns its result.
                return observation.observe(supplier);
        }
    }
}
