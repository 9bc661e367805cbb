/*
 * Lists three handler kinds, each carrying the label that getDisplayName returns, and exposes them
 * as a Kotlin EnumEntries list.
 */
package analytics;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum HandlerType {
    HANDLE_INTENT("handleIntent"),
    HANDLE_ACTION("handleAction"),
    HANDLE_RCU_BUTTON("handleRcuButton");

    private final String displayName;

    /**
     * Built once during class initialisation from values(), so getEntries returns the same list on
     * every call.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    HandlerType(String displayName) {
        this.displayName = displayName;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final String getDisplayName() {
        return this.displayName;
    }
}
