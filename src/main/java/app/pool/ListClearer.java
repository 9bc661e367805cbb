/*
 * ObjectClearer that empties the List it is given by calling clear.
 */
package app.pool;

import java.util.List;

public final class ListClearer implements ObjectClearer {
    @Override
    public final void reset(Object object) {
        ((List) object).clear();
    }
}
