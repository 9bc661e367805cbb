/*
 * Stateless singleton key whose disk-cache contribution is empty, because updateDiskCacheKey
 * writes nothing into the digest.
 */
package app.cache.key;

import java.security.MessageDigest;

import image.Key2;

public final class EmptySignature implements Key2 {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    public final String toString() {
        return "EmptySignature";
    }
}
