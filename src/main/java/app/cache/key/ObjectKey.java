/*
 * Cache key that wraps any non-null object. Its digest input is the bytes of the object's
 * toString, and equals and hashCode delegate to the wrapped object.
 */
package app.cache.key;

import java.security.MessageDigest;

import image.Key2;

public final class ObjectKey implements Key2 {
    public final Object object;

    public ObjectKey(Object object) {
        // Rejecting null here lets every other method dereference object without a check.
        if (object == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.object = object;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Two unequal objects with the same toString text feed identical bytes into the digest.
        messageDigest.update(this.object.toString().getBytes(CHARSET));
    }

    public final boolean equals(Object other) {
        if (other instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) other).object);
        }
        return false;
    }

    public final int hashCode() {
        return this.object.hashCode();
    }

    public final String toString() {
        return "ObjectKey{object=" + this.object + '}';
    }
}
