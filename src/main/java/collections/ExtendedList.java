/*
 * Joins the raw java.util.List contract with the IndexedCollection marker in a single interface.
 */
package collections;

import java.util.List;

import markers.IndexedCollection;

public interface ExtendedList extends List, IndexedCollection {}
