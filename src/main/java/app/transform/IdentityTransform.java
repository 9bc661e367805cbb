package app.transform;

import image.Options;

import resource.Resource;

/**
 * An [ResourceTransform] that returns the given input unchanged.
 */
public final class IdentityTransform  implements ResourceTransform {

    public static final IdentityTransform INSTANCE = new IdentityTransform();

  @Override
  public final Resource transform(Resource resource, Options options) {
    // Returns the same resource instance; nothing is copied or recycled here.
    return resource;
  }
}
