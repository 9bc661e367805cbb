/*
 * Read access to a header collection: single and multi-value lookup by name, the names and entries
 * sets, empty and frozen checks, and iteration through a suspending callback.
 */
package net.dralafen;

import functions.SuspendFunction2;
import java.util.List;
import java.util.Set;

public interface Headers {
    void forEach(SuspendFunction2 action);

    Object get(String string);

    boolean isEmpty();

    boolean isFrozen();

    Set names();

    Set entries();

    List values(String string);

}
