/*
 * Empty list whose every List method is forwarded to Collections.emptyList(). Reads act as on any
 * empty list: size is 0, and contains and indexOf find nothing. Calls that would add, set or
 * remove by index throw UnsupportedOperationException. Calls with nothing to change, such as
 * remove of an element, return false without error.
 */
package app.list;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class EmptyList implements ReadOnlyList {
    /**
     * Shared instance; each instance behaves the same, since it holds only the immutable delegate.
     */
    public static final EmptyList EMPTY = new EmptyList();
    public final List delegate = Collections.emptyList();

    @Override
    public boolean add(Object element) {
        return this.delegate.add(element);
    }

    @Override
    public void add(int index, Object element) {
        this.delegate.add(index, element);
    }

    @Override
    public boolean addAll(Collection elements) {
        // An empty argument returns false with no error; a non-empty one reaches add and throws
        // UnsupportedOperationException.
        return this.delegate.addAll(elements);
    }

    @Override
    public boolean addAll(int index, Collection elements) {
        return this.delegate.addAll(index, elements);
    }

    @Override
    public void clear() {
        this.delegate.clear();
    }

    @Override
    public boolean contains(Object element) {
        return this.delegate.contains(element);
    }

    @Override
    public boolean containsAll(Collection elements) {
        return this.delegate.containsAll(elements);
    }

    @Override
    public boolean equals(Object other) {
        // True for any empty List argument, this object included, because the delegate compares by
        // contents; hashCode then gives 1, as every empty List does.
        return this.delegate.equals(other);
    }

    @Override
    public Object get(int index) {
        // Throws IndexOutOfBoundsException for every index, 0 included.
        return this.delegate.get(index);
    }

    @Override
    public int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public int indexOf(Object element) {
        return this.delegate.indexOf(element);
    }

    @Override
    public boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @Override
    public Iterator iterator() {
        return this.delegate.iterator();
    }

    @Override
    public int lastIndexOf(Object element) {
        return this.delegate.lastIndexOf(element);
    }

    @Override
    public ListIterator listIterator() {
        return this.delegate.listIterator();
    }

    @Override
    public ListIterator listIterator(int index) {
        return this.delegate.listIterator(index);
    }

    @Override
    public boolean remove(Object element) {
        return this.delegate.remove(element);
    }

    @Override
    public Object remove(int index) {
        return this.delegate.remove(index);
    }

    @Override
    public boolean removeAll(Collection elements) {
        return this.delegate.removeAll(elements);
    }

    @Override
    public boolean retainAll(Collection elements) {
        return this.delegate.retainAll(elements);
    }

    @Override
    public Object set(int index, Object element) {
        return this.delegate.set(index, element);
    }

    @Override
    public int size() {
        return this.delegate.size();
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        return this.delegate.subList(fromIndex, toIndex);
    }

    @Override
    public Object[] toArray() {
        return this.delegate.toArray();
    }

    @Override
    public Object[] toArray(Object[] array) {
        // Returns the same array; if it has length 1 or more, slot 0 is set to null first, for
        // example a String[2] comes back as {null, old second value}.
        return this.delegate.toArray(array);
    }

    @Override
    public String toString() {
        // Always "[]".
        return this.delegate.toString();
    }
}
