/*
 * Singleton with cache defaults; DEFAULT_IO refers to the shared CacheStore instance.
 */
package net.dralafen;

public final class CacheDefaults {
    public static final CacheDefaults INSTANCE = new CacheDefaults();
    public static final CacheStore DEFAULT_IO = CacheStore.INSTANCE;

}
