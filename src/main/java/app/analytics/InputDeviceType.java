/*
 * Lists input device kinds, each with a text label returned by getText, and getEntries returns a
 * Kotlin entries list built once from values() when the class loads.
 */
package app.analytics;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum InputDeviceType {
    RCU("RCU"),
    AIR_MOUSE("AIR_MOUSE"),
    /**
     * Only the two third-party constants have a label that differs from their name, since their
     * labels start with a digit.
     */
    THIRD_PARTY_MOUSE("3RD_PARTY_MOUSE"),
    PRM_TOUCH("PRM_TOUCH"),
    THIRD_PARTY_TOUCH("3RD_PARTY_TOUCH"),
    KEYBOARD("KEYBOARD"),
    PTT_VOICE("PTT_VOICE"),
    FF_VOICE("FF_VOICE"),
    UNKNOWN("UNKNOWN");

    private static final EnumEntries<InputDeviceType> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String text;

    InputDeviceType(String str) {
        this.text = str;
    }

    public static EnumEntries<InputDeviceType> getEntries() {
        return ENTRIES;
    }

    public final String getText() {
        return this.text;
    }
}
