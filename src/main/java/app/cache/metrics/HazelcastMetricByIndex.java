/*
 * Gauge function that picks one of twelve readings from the statistics of a KeyEvent2, chosen by
 * kind. Each branch casts the argument to KeyEvent2 and takes getStats() from it. It passes that,
 * with a new b_2 built from a per-kind number, to the static HazelcastCacheMetrics.i, whose result
 * becomes the double. Apart from a null check, the binder field takes no part in the result. Kinds
 * 0 to 10 have their own branch, and every other kind, including negatives, takes the default.
 */
package app.cache.metrics;

import io.micrometer.core.instrument.binder.cache.HazelcastCacheMetrics;

import java.util.function.ToDoubleFunction;

public final class HazelcastMetricByIndex implements ToDoubleFunction {
    /**
     * Selects the branch in applyAsDouble and is fixed at construction.
     */
    public final int kind;
    /**
     * Dereferenced by getClass in every branch, so a null binder makes applyAsDouble throw
     * NullPointerException.
     */
    public final HazelcastCacheMetrics binder;

    public HazelcastMetricByIndex(HazelcastCacheMetrics binder, int kind) {
        this.kind = kind;
        this.binder = binder;
    }

    @Override
    public final double applyAsDouble(Object object) {
        // Each kind maps to a distinct b_2 argument, in no numeric order: kind 0 passes 12, kind 2
        // passes 10, and the default passes 20.
        switch (kind) {
            case 0:
                // The argument must be a KeyEvent2 or this cast throws ClassCastException; a null
                // argument passes the cast and then fails at getStats().
                KeyEvent2 value0 = (KeyEvent2) object;
                HazelcastCacheMetrics metrics0 = binder;
                // getClass() throws NullPointerException when binder is null, so a missing binder
                // fails here before any statistics are read.
                metrics0.getClass();
                return HazelcastCacheMetrics.i(value0.getStats(), new io.micrometer.core.instrument.b_2(12));
            case 1:
                KeyEvent2 value1 = (KeyEvent2) object;
                HazelcastCacheMetrics metrics1 = binder;
                metrics1.getClass();
                return HazelcastCacheMetrics.i(value1.getStats(), new io.micrometer.core.instrument.b_2(14));
            case 2:
                KeyEvent2 value2 = (KeyEvent2) object;
                HazelcastCacheMetrics metrics2 = binder;
                metrics2.getClass();
                return HazelcastCacheMetrics.i(value2.getStats(), new io.micrometer.core.instrument.b_2(10));
            case 3:
                KeyEvent2 value3 = (KeyEvent2) object;
                HazelcastCacheMetrics metrics3 = binder;
                metrics3.getClass();
                return HazelcastCacheMetrics.i(value3.getStats(), new io.micrometer.core.instrument.b_2(11));
            case 4:
                KeyEvent2 value4 = (KeyEvent2) object;
                HazelcastCacheMetrics metrics4 = binder;
                metrics4.getClass();
                return HazelcastCacheMetrics.i(value4.getStats(), new io.micrometer.core.instrument.b_2(13));
            case 5:
                KeyEvent2 value5 = (KeyEvent2) object;
                HazelcastCacheMetrics metrics5 = binder;
                metrics5.getClass();
                return HazelcastCacheMetrics.i(value5.getStats(), new io.micrometer.core.instrument.b_2(18));
            case 6:
                KeyEvent2 value6 = (KeyEvent2) object;
                HazelcastCacheMetrics metrics6 = binder;
                metrics6.getClass();
                return HazelcastCacheMetrics.i(value6.getStats(), new io.micrometer.core.instrument.b_2(16));
            case 7:
                KeyEvent2 value7 = (KeyEvent2) object;
                HazelcastCacheMetrics metrics7 = binder;
                metrics7.getClass();
                return HazelcastCacheMetrics.i(value7.getStats(), new io.micrometer.core.instrument.b_2(17));
            case 8:
                KeyEvent2 value8 = (KeyEvent2) object;
                HazelcastCacheMetrics metrics8 = binder;
                metrics8.getClass();
                return HazelcastCacheMetrics.i(value8.getStats(), new io.micrometer.core.instrument.b_2(21));
            case 9:
                KeyEvent2 value9 = (KeyEvent2) object;
                HazelcastCacheMetrics metrics9 = binder;
                metrics9.getClass();
                return HazelcastCacheMetrics.i(value9.getStats(), new io.micrometer.core.instrument.b_2(19));
            case 10:
                KeyEvent2 value10 = (KeyEvent2) object;
                HazelcastCacheMetrics metrics10 = binder;
                metrics10.getClass();
                return HazelcastCacheMetrics.i(value10.getStats(), new io.micrometer.core.instrument.b_2(15));
            // Reached by kind 11 and by any value outside 0 to 11, such as -1 or 99, all of which
            // read with argument 20.
            default:
                KeyEvent2 value11 = (KeyEvent2) object;
                HazelcastCacheMetrics metrics11 = binder;
                metrics11.getClass();
                return HazelcastCacheMetrics.i(value11.getStats(), new io.micrometer.core.instrument.b_2(20));
        }
    }
}
