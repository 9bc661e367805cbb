/*
 * Two-constant enum. getEntries returns one EnumEntries list, built once from values() when the
 * class loads.
 */
package app.overlay.panel;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum Polarity {
    POSITIVE,
    NEGATIVE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
