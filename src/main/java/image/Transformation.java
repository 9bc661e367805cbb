package image;

import com.bumptech.glide.GlideContext;
import resource.DecodedResource;

/** Applies an arbitrary transformation to an {@link Object} of a given class. */
public interface Transformation extends Key2 {
  /**
   * As a Key2, a transformation must also add its identifying bytes to disk cache keys.
   */
  DecodedResource transform(
      GlideContext context,
      DecodedResource resource,
      int outWidth,
      int outHeight);
}
