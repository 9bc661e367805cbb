/*
 * Holds chosen Option values in an ArrayMapImpl and derives a cache key from them.
 * updateDiskCacheKey walks the entries by index and lets each option's transformer digest its
 * UTF-8 key bytes together with the value. Equality and hash follow the map.
 */
package image;

import java.security.MessageDigest;
import util.ArrayMapImpl;

public final class Options
implements Key2 {
    public final ArrayMapImpl values = new ArrayMapImpl();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size(); ++i) {
            Option option = (Option)this.values.keyAt(i);
            Object value = this.values.valueAt(i);
            RcuKeyEventHandler transformer = option.transformer;
            // key bytes are computed lazily and cached on the option
            if (option.keyBytes == null) {
                // The bytes are cached on the Option itself, so every Options that shares that
                // option reuses the same array.
                option.keyBytes = option.key.getBytes(Key2.CHARSET);
            }
            byte[] keyBytes = option.keyBytes;
            transformer.handleKey(keyBytes, value, messageDigest);
        }
    }

    public final Object getValue(Option option) {
        // Because containsKey is checked first, a null stored explicitly is returned instead of
        // the default.
        return this.values.containsKey(option) ? this.values.get(option) : option.defaultValue;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof Options) {
            Options options = (Options)object;
            return this.values.equals(options.values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + this.values + "}";
    }
}
