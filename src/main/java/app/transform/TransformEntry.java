package app.transform;

/**
 * Class representing an input class, output class and [ResourceTransform] that converts between the
 * two classes.
 */
public final class TransformEntry {
  public final Class inputClass;
  public final Class outputClass;
  public final ResourceTransform transform;

  /**
   * All three are stored as given; TransformRegistry matches both classes with isAssignableFrom.
   */
  public TransformEntry(
      Class inputClass, Class outputClass,
       ResourceTransform transform) {
    this.inputClass = inputClass;
    this.outputClass = outputClass;
    this.transform = transform;
  }
}
