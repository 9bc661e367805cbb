/*
 * Adds put and remove by CollectAction key to the read-only Cache2 view.
 */
package net.dralafen;

public interface MutableCache extends Cache2 {
    void put(CollectAction key, Object obj);

    void remove(CollectAction key);

}
