/*
 * Function returning a Guava Cache's size, autoboxed to Long because apply returns Object.
 */
package app.cache.metrics;

import com.google.common.cache.Cache;

import java.util.function.Function;

public final class GuavaSizeFunction implements Function {
    @Override
    public final Object apply(Object cache) {
        return ((Cache) cache).size();
    }
}
