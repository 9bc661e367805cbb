/*
 * Queue wrapper that caps an ArrayDeque at 100 elements. Only the inserting methods check the cap:
 * offer refuses when the deque already holds 100, add turns that refusal into an
 * IllegalStateException, and addAll rejects a whole batch that would exceed 100. Every other
 * method forwards directly to the delegate.
 */
package app.netty.http2;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Iterator;
import java.util.Queue;

public final class BoundedQueue implements Queue {
    public final Queue delegate;

    public BoundedQueue(ArrayDeque arrayDeque) {
        this.delegate = arrayDeque;
    }

    @Override
    public final boolean add(Object obj) {
        // add never returns false: a full queue, or a delegate offer that returns false, throws
        // IllegalStateException instead.
        if (!offer(obj)) {
            throw new IllegalStateException();
        }
        return true;
    }

    @Override
    public final boolean addAll(Collection collection) {
        int size = this.delegate.size();
        // The check is all-or-nothing. With 95 elements held, 5 more make 100 and are added, while
        // 6 make 101 and throw before any element is inserted.
        if (100 < collection.size() + size) {
            throw new IllegalStateException();
        }
        return this.delegate.addAll(collection);
    }

    @Override
    public final void clear() {
        this.delegate.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.delegate.contains(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.delegate.containsAll(collection);
    }

    @Override
    public final Object element() {
        return this.delegate.element();
    }

    @Override
    public final boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return this.delegate.iterator();
    }

    @Override
    public final boolean offer(Object obj) {
        // The size test runs first, so at 100 elements the delegate is never called; size 99
        // accepts one more and size 100 returns false. ArrayDeque rejects null with a
        // NullPointerException.
        return 100 > this.delegate.size() && this.delegate.offer(obj);
    }

    @Override
    public final Object peek() {
        return this.delegate.peek();
    }

    @Override
    public final Object poll() {
        return this.delegate.poll();
    }

    @Override
    public final Object remove() {
        return this.delegate.remove();
    }

    @Override
    public final boolean remove(Object obj) {
        return this.delegate.remove(obj);
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return this.delegate.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        return this.delegate.retainAll(collection);
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }

    @Override
    public final Object[] toArray() {
        return this.delegate.toArray();
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        return this.delegate.toArray(objArr);
    }
}
