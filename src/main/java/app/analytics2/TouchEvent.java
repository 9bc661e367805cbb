package app.analytics2;

import app.model.SharedHelpers;
import collections.ExtendedList;

public enum TouchEvent {
    /**
     * The only constant. Its value string equals its name, so getValue and name() return the same
     * text.
     */
    TOUCH_CLICK("TOUCH_CLICK");

    private static final ExtendedList ENTRIES = SharedHelpers.enumEntries(values());

    private final String value;

    public static ExtendedList getEntries() {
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
