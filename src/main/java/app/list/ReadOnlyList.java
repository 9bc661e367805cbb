/*
 * A List subtype that adds no methods; EmptyList implements it.
 */
package app.list;

import java.util.List;

public interface ReadOnlyList extends List {
}
