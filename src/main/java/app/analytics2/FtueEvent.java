/*
 * Names the first-run flow events, each carrying the string given to its constructor, which
 * getValue returns; getEntries gives all three constants in declaration order.
 */
package app.analytics2;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum FtueEvent {
    COMPLETED("FtueCompleted"),
    REMIND("FtueRemind"),
    PAGE_CHANGE("FtuePageChange");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String value;

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    /**
     * Returns the value.
     */
    public final String getValue() {
        return this.value;
    }

    FtueEvent(String value) {
        this.value = value;
    }
}
