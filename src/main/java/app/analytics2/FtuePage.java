/*
 * Lists the first-run flow pages, with FTUE_UNKNOWN_PAGE as the last constant; getEntries returns
 * every constant as one list, created once when the class loads, in declaration order.
 */
package app.analytics2;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum FtuePage {
    FTUE_START_PAGE,
    FTUE_MENU_PAGE,
    FTUE_FIND_REMOTE_PAGE,
    FTUE_CHAT_PAGE,
    FTUE_TALK_PAGE,
    FTUE_PRIVACY_PAGE,
    FTUE_TOOLBAR_PAGE,
    FTUE_OVERLAY_PAGE,
    FTUE_RCU_PAGE,
    FTUE_HDMI_PAGE,
    FTUE_FEATURES_PAGE,
    FTUE_TEACHER_PORTAL_PAGE,
    FTUE_AIRMOUSE_PAGE,
    FTUE_UNKNOWN_PAGE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
