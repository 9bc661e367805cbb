/*
 * Keeps a list of TransformEntry objects and, under the object's lock, collects the distinct
 * output classes through which a data class can reach a requested class. kind decides the initial
 * list capacity and the toString text.
 */
package app.transform;

import java.util.ArrayList;

/**
 * Holds a list of entries, such as [TransformEntry] objects representing input -> output conversions.
 */
public final class TransformRegistry {
  public final ArrayList entries;

  public final int kind;

  public TransformRegistry(int kind) {
    this.kind = kind;
    switch (kind) {
      case 1:
        entries = new ArrayList<>();
        break;
      case 2:
        entries = new ArrayList<>(1);
        break;
      default:
        entries = new ArrayList<>();
        break;
    }
  }

  /**
   * Returns only transcodeClass when dataClass already fits it. Otherwise it returns each matching
   * entry's output class once, in list order, and an empty list when nothing matches.
   */
  public final synchronized ArrayList findTransforms(
      Class dataClass, Class transcodeClass) {
    ArrayList path = new ArrayList<>();
    if (transcodeClass.isAssignableFrom(dataClass)) {
      path.add(transcodeClass);
      return path;
    }
    for (TransformEntry entry : (ArrayList<TransformEntry>) entries) {
      if (entry.inputClass.isAssignableFrom(dataClass)
          && transcodeClass.isAssignableFrom(entry.outputClass)
          && !path.contains(entry.outputClass)) {
        path.add(entry.outputClass);
      }
    }
    return path;
  }

  @Override
  public final String toString() {
    // Only kind 2 prints the entries list; every other kind uses Object's default text.
    switch (kind) {
      case 2:
        return "ConfigurationBuilder{bandwidths=" + entries + "}";
      default:
        return super.toString();
    }
  }
}
