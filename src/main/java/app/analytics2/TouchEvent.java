/*
 * Holds the single touch event, whose string value, returned by getValue, matches its constant
 * name "TOUCH_CLICK"; getEntries returns a one-element list of the constants.
 */
package app.analytics2;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum TouchEvent {
    TOUCH_CLICK("TOUCH_CLICK");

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

    TouchEvent(String value) {
        this.value = value;
    }
}
