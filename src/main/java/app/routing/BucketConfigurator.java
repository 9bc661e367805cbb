/*
 * Validates a capacity and writes it, with a fixed one-minute refill period, into the r4.c_2
 * object passed to apply, then returns that same object.
 */
package app.routing;

public final class BucketConfigurator implements java.util.function.Function {

    public final long $capacity;

    public BucketConfigurator(long capacity) {
        this.$capacity = capacity;
    }

    @Override
    public final Object apply(Object e) {
        {
            // An argument of any other type fails here with ClassCastException.
            r4.c_2 $this$realBucket = (r4.c_2) e;
            // A capacity of zero or less is rejected before any field is written.
            if ($capacity <= 0) throw new java.lang.IllegalArgumentException(java.text.MessageFormat.format("{0} is wrong value for capacity, because capacity should be positive", $capacity));
            $this$realBucket.a = $capacity;
            $this$realBucket.d = $capacity;
            java.time.Duration period = java.time.Duration.ofMinutes(1);
            if (period == null) throw new java.lang.IllegalArgumentException("Refill period can not be null");
            if ($capacity <= 0) throw new java.lang.IllegalArgumentException(java.text.MessageFormat.format("{0} is wrong value for period tokens, because tokens should be positive", $capacity));
            // One minute is 60,000,000,000 ns, so a capacity of 100 passes and leaves a, c and d
            // at 100 and b at 60,000,000,000.
            long nanos = period.toNanos();
            if (nanos <= 0) throw new java.lang.IllegalArgumentException(java.text.MessageFormat.format("{0} is wrong value for period of bandwidth, because period should be positive", nanos));
            // A capacity above that nanosecond count is rejected after a and d have already been
            // set.
            if ($capacity > nanos) throw new java.lang.IllegalArgumentException(java.text.MessageFormat.format("{0} token/nanosecond is not permitted refill rate, because highest supported rate is 1 token/nanosecond", ((double) $capacity) / nanos));
            $this$realBucket.b = nanos;
            $this$realBucket.e = true;
            $this$realBucket.c = $capacity;
            return e;
        }
    }

}
