/*
 * Storage type that also exposes the shared CacheDefaults instance as DEFAULTS.
 */
package net.dralafen;

public interface CacheApi extends Storage {

    public static final CacheDefaults DEFAULTS = CacheDefaults.INSTANCE;
}
