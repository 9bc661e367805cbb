/*
 * Function returning a Caffeine Cache's estimatedSize, autoboxed to Long because apply returns
 * Object.
 */
package app.cache.metrics;

import com.github.benmanes.caffeine.cache.Cache;

import java.util.function.Function;

public final class CaffeineSizeFunction implements Function {
    @Override
    public final Object apply(Object cache) {
        return ((Cache) cache).estimatedSize();
    }
}
