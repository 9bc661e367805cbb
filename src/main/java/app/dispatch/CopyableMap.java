/*
 * Options2 whose copy gives the new instance its own HashMap with the same entries, then passes
 * this to copyFrom.
 */
package app.dispatch;

import java.util.HashMap;

public final class CopyableMap extends Options2 {
    public CopyableMap(HashMap map) {
        super(map);
    }

    @Override
    public final Options2 copy() {
        CopyableMap copy = new CopyableMap(new HashMap(map));
        copy.copyFrom(this);
        return copy;
    }
}
