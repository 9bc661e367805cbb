/*
 * Transform returns the given resource itself regardless of size, and updateDiskCacheKey adds no
 * bytes, leaving any cache key unchanged.
 */
package image.decode;

import com.bumptech.glide.GlideContext;
import image.Transformation;

import java.security.MessageDigest;

import resource.DecodedResource;

/**
 * A {@link image.Transformation} which does nothing.
 */
public final class UnitTransformation implements Transformation {
    /**
     * Holds no state, so one shared instance serves all callers.
     */
    public static final UnitTransformation INSTANCE = new UnitTransformation();

    @Override
    public final DecodedResource transform(GlideContext glide, DecodedResource resource, int width, int height) {
        return resource;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest digest) {

    }
}
