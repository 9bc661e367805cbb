/*
 * Names the interaction events, each mapped to the string passed to its constructor and returned
 * by getValue; TOOLBAR_ACTION, for instance, yields "ButtonClick". getEntries returns the
 * constants in declaration order.
 */
package app.analytics2;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum InteractionEvent {
    UI_INTERACTION("uiInteraction"),
    CHAT_OPEN("ChatOpened"),
    CHAT_CLOSE("ChatClosed"),
    TOOLBAR_ACTION("ButtonClick");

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

    InteractionEvent(String value) {
        this.value = value;
    }
}
