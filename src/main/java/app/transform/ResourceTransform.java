package app.transform;

import image.Options;

import resource.Resource;

/**
 * Transforms a [Resource] into another [Resource].
 */
public interface ResourceTransform {

  /**
   * Returns a transformed resource.
   *
   * @param resource The resource to transform.
   * @param options The options to apply to the transformation.
   */
  Resource transform(Resource resource, Options options);
}
