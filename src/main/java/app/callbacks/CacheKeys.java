package app.callbacks;

import app.cache.CacheKey;
import app.cache.defaults.KeyDefaults;

public abstract class CacheKeys {
    /**
     * Read once at class load; later changes to KeyDefaults values are not reflected here.
     */
    public static final String KEY_ONE;
    public static final String KEY_TWO;
    public static final String KEY_THREE;

    static {
        // Reading the first default ahead of the others; the value itself is not used.
        CacheKey key = KeyDefaults.ONE;
        KEY_ONE = KeyDefaults.ONE.value;
        KEY_TWO = KeyDefaults.TWO.value;
        KEY_THREE = KeyDefaults.THREE.value;
    }
}
