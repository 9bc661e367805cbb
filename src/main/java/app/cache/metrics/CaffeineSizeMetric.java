package app.cache.metrics;

import com.github.benmanes.caffeine.cache.Cache;

import java.util.function.ToDoubleFunction;

/**
 * Approximate entry count from estimatedSize, widened from long to double.
 */
public final class CaffeineSizeMetric implements ToDoubleFunction {
    @Override
    public final double applyAsDouble(Object cache) {
        return ((Cache) cache).estimatedSize();
    }
}
