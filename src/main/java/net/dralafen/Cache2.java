/*
 * Read-only cache view keyed by CollectAction: list the keys, test membership, read a value.
 */
package net.dralafen;

import java.util.Set;

public interface Cache2 {
    Set getKeys();

    boolean contains(CollectAction key);

    Object read(CollectAction key);


}
