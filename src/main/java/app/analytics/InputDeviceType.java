package app.analytics;

import app.model.SharedHelpers;
import collections.ExtendedList;

public enum InputDeviceType {
    RCU("RCU"),
    AIR_MOUSE("AIR_MOUSE"),
    /**
     * The text can differ from the constant name, as here with the leading 3, so read getText
     * rather than name().
     */
    THIRD_PARTY_MOUSE("3RD_PARTY_MOUSE"),
    PRM_TOUCH("PRM_TOUCH"),
    THIRD_PARTY_TOUCH("3RD_PARTY_TOUCH"),
    KEYBOARD("KEYBOARD"),
    PTT_VOICE("PTT_VOICE"),
    FF_VOICE("FF_VOICE"),
    UNKNOWN("UNKNOWN");

    /**
     * Built once from values(), so the list keeps declaration order.
     */
    private static final ExtendedList<InputDeviceType> ENTRIES = SharedHelpers.enumEntries(values());
    private final String text;

    InputDeviceType(String str) {
        this.text = str;
    }

    public static ExtendedList<InputDeviceType> getEntries() {
        return ENTRIES;
    }

    public final String getText() {
        return this.text;
    }
}
