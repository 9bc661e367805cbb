/*
 * Keys for stored preferences, given as enum constants. getEntries returns the cached list of all
 * constants in declaration order.
 */
package app.connection2;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum PreferenceKey {
    IS_MINIMIZED_KEY,
    IS_RCU_PAIRING_TUTORIAL_COMPLETED,
    IS_FTUE_COMPLETED,
    FTUE_CURRENT_INDEX,
    IS_FTUE_STARTED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
