/*
 * Lists the footer, help, back, avatar and disambiguation items; getEntries returns the constants,
 * built once from values() in declaration order.
 */
package app.analytics2;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum FooterItem {
    FOOTER_HELP,
    FOOTER_FIND_MY_REMOTE,
    FOOTER_EXPLORE_NORTADOR,
    HELP_ITEM,
    HELP_QR,
    BACK,
    AVATAR,
    DISAMBIGUATION_ITEM;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
