/*
 * Lists the home screen tabs; getEntries returns all six constants, built once from values() in
 * declaration order.
 */
package app.analytics2;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum HomeTab {
    CHAT,
    HELP,
    EXPLORE,
    REMOTE_BUZZ,
    XIO_BALL,
    LOGIN;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
