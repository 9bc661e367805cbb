/*
 * Function timer that registers one child per registry, each polling the same object through the
 * count and total-time functions. The object is held weakly, so this timer never keeps it alive;
 * once it is collected, registries attached later get no child. Every read is answered by the one
 * child that resolveDelegate picks.
 */
package app.metrics;

import io.micrometer.core.instrument.FunctionTimer;
import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.noop.NoopFunctionTimer;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.function.ToDoubleFunction;
import java.util.function.ToLongFunction;

/**
 * A composite function timer that forwards calls to {@link FunctionTimer} implementations registered in
 * one or more {@link MeterRegistry}s.
 */
@SuppressWarnings("ConstantConditions")
public final class CompositeFunctionTimer extends AbstractCompositeMeter implements FunctionTimer {

    public final WeakReference objectRef;
    public final ToLongFunction countFunction;
    public final ToDoubleFunction totalTimeFunction;
    /**
     * Unit in which totalTimeFunction reports: with MILLISECONDS, a result of 250 means a quarter
     * of a second.
     */
    public final TimeUnit timeUnit;

    public CompositeFunctionTimer(Meter.Id id, Object obj, ToLongFunction countFunction, ToDoubleFunction totalTimeFunction, TimeUnit totalTimeFunctionUnit) {
        super(id);
        this.objectRef = new WeakReference(obj);
        this.countFunction = countFunction;
        this.totalTimeFunction = totalTimeFunction;
        this.timeUnit = totalTimeFunctionUnit;
    }

    @Override
    public final double totalTime(TimeUnit unit) {
        return ((FunctionTimer) resolveDelegate()).totalTime(unit);
    }

   @Override
   public final double count() {
      return ((FunctionTimer) resolveDelegate()).count();
   }

    @Override
    public final TimeUnit baseTimeUnit() {
        return ((FunctionTimer) resolveDelegate()).baseTimeUnit();
    }



    @Override
    public final Meter createRegisteredMeter(MeterRegistry registry) {
        Object obj = this.objectRef.get();
        // Returning null makes add skip the registry, because no object remains to poll.
        if (obj == null) {
            return null;
        }
        // Children copy name, tags and description; the id's base unit is not passed to the
        // builder.
        return FunctionTimer.builder(getId().getName(), obj, this.countFunction, this.totalTimeFunction, this.timeUnit)
                .tags(getId().getTagsAsIterable())
                .description(getId().getDescription())
                .register(registry);
    }

    @Override
    public final Meter createNoopMeter() {
        return new NoopFunctionTimer(getId());
    }

}
