/*
 * A Supplier that holds a single target and uses a type code to decide what get() returns. Several
 * cases box the result of a primitive supplier so it can be handed out as a plain Object. Others
 * return a field or the target itself, or build log text; case 0 supplies the blank-tag message
 * that TagFilter logs. Case 10 takes a snapshot of a step histogram's bucket counts and then
 * zeroes those counts while holding one lock.
 */
package metrics.cloudwatch;

import counters.IntHolder;

import histogram.BucketCounter;

import io.micrometer.common.util.internal.logging.WarnThenDebugLogger;
import io.micrometer.core.instrument.Tag;
import io.micrometer.core.instrument.binder.jersey.server.JerseyContext;
import io.micrometer.core.instrument.binder.jersey.server.ObservationRequestEventListener;
import io.micrometer.core.instrument.binder.okhttp3.OkHttpConnectionPoolMetrics;
import io.micrometer.core.instrument.distribution.CountAtBucket;
import io.micrometer.core.instrument.distribution.StepBucketHistogram;
import io.micrometer.core.instrument.internal.DefaultGauge;
import io.netty.util.concurrent.SingleThreadEventExecutor;

import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLongArray;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;
import java.util.function.IntSupplier;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

import net.logstash.logback.util.ThreadLocalHolder;

public final class LazyValueSupplier implements Supplier {
    public final int type;
    public final Object target;

    public LazyValueSupplier(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final Object get() {
        // Used only by case 10, as the index for zeroing the counts.
        int i = 0;
        switch (this.type) {
            case 0:
                StringBuilder sb = new StringBuilder("Dropping a tag with key '");
                sb.append(((Tag) this.target).getKey());
                sb.append("' because its value is blank.");
                return sb.toString();
            case 1:
                return Double.valueOf(((DoubleSupplier) this.target).getAsDouble());
            case 2:
                return Long.valueOf(((LongSupplier) this.target).getAsLong());
            case 3:
                return Boolean.valueOf(((BooleanSupplier) this.target).getAsBoolean());
            case 4:
                return Integer.valueOf(((IntSupplier) this.target).getAsInt());
            case 5:
                return ((IntHolder) this.target).value;
            case 6:
                JerseyContext jerseyContext = (JerseyContext) this.target;
                int listenerField = ObservationRequestEventListener.e;
                return jerseyContext;
            case 7:
                return ((SingleThreadEventExecutor) this.target).pendingTasks();
            case 8:
                return ((OkHttpConnectionPoolMetrics) this.target).y;
            case 9:
                return this.target;
            case 10:
                StepBucketHistogram stepBucketHistogram = (StepBucketHistogram) this.target;
                int length = stepBucketHistogram.B.length;
                CountAtBucket[] countAtBucketArr = new CountAtBucket[length];
                // Reading the counts and zeroing them both happen inside one synchronized block on
                // A, so no other code that locks A can run between the snapshot and the reset.
                synchronized (stepBucketHistogram.A) {
                    BucketCounter counter = stepBucketHistogram.A;
                    Iterator it = Arrays.stream(stepBucketHistogram.B).iterator();
                    counter.getClass();
                    double runningTotal = 0.0d;
                    int index = 0;
                    while (index < length) {
                        double doubleValue = ((Double) it.next()).doubleValue();
                        // Each value of B is looked up by exact match in counter.bounds, which
                        // must be sorted ascending for binarySearch to work. A value that has no
                        // exact match gets a count of 0.
                        int binarySearch = Arrays.binarySearch(counter.bounds, doubleValue);
                        double bucketCount = binarySearch >= 0 ? counter.counts.get(binarySearch) : 0L;
                        // In cumulative mode each entry holds the sum of all counts up to and
                        // including it. For example, counts 3, 4, 1 become 3, 7, 8; in the other
                        // mode they stay 3, 4, 1.
                        if (counter.cumulative) {
                            runningTotal += bucketCount;
                            bucketCount = runningTotal;
                        }
                        countAtBucketArr[index] = new CountAtBucket(doubleValue, bucketCount);
                        index++;
                    }
                    // Reset all bucket counts after taking the snapshot.
                    BucketCounter counter2 = stepBucketHistogram.A;
                    while (true) {
                        AtomicLongArray atomicLongArray = counter2.counts;
                        if (i >= atomicLongArray.length()) {
                            // The snapshot is returned once every slot of counts has been set to
                            // 0.
                            return countAtBucketArr;
                        }
                        atomicLongArray.set(i, 0L);
                        i++;
                    }
                }
            case 11:
                WarnThenDebugLogger warnThenDebugLogger = DefaultGauge.d;
                // Builds the failure text using the gauge's name.
                return "Failed to apply the value function for the gauge '" + ((DefaultGauge) this.target).getId().getName() + "'.";
            default:
                return ThreadLocalHolder.a((ThreadLocalHolder) this.target);
        }
    }
}
