/*
 * Names one decoding setting by a non-empty string key, paired with a default value and a
 * transformer that Options uses to feed the key bytes and the value into a disk-cache digest.
 * Equality and hash depend on the key alone.
 */
package image;

import android.text.TextUtils;
import androidx.compose.runtime.RuntimeHelpers;
import externalapp.SyncRepository;

public final class Option {
    public static final SyncRepository DEFAULT_TRANSFORMER = new SyncRepository();
    public final Object defaultValue;
    public volatile byte[] keyBytes;
    public final String key;
    public final RcuKeyEventHandler transformer;

    public Option(String key, Object defaultValue, RcuKeyEventHandler transformer) {
        // TextUtils.isEmpty is true for both null and "", so either one ends in
        // IllegalArgumentException.
        if (!TextUtils.isEmpty(key)) {
            this.key = key;
            this.defaultValue = defaultValue;
            this.transformer = transformer;
            return;
        }
        throw new IllegalArgumentException("Must not be null or empty");
    }

    /**
     * The argument order is reversed from the constructor: of(5, "a") builds key "a" with default
     * 5.
     */
    public static Option of(Object defaultValue, String key) {
        return new Option(key, defaultValue, DEFAULT_TRANSFORMER);
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof Option) {
            Option other = (Option)object;
            return this.key.equals(other.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return RuntimeHelpers.appendTwoStrings(new StringBuilder("Option{key='"), this.key, "'}");
    }
}
