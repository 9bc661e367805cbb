package app.telemetry;

import io.sentry.b3_2;

import java.util.List;
import java.util.Set;

public final class ItemsRecord extends SerialElement {
    public final List items;

    /*
     * Takes the set and the list of items from the given holder.
     */
    public ItemsRecord(b3_2 items) {
        // Every record is tagged kindI, and the item list is the holder's own list, not a copy.
        super(Category.kindI, (Set) items.s);
        this.items = (List) items.x;
    }
}
