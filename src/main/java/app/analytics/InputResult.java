/*
 * Lists five result values, each with a text label identical to its constant name; getText returns
 * the label, and getEntries returns an entries list built once at class load.
 */
package app.analytics;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum InputResult {
    CONSUMED("CONSUMED"),
    UNRECOGNIZED("UNRECOGNIZED"),
    UNSUPPORTED("UNSUPPORTED"),
    BLOCKED("BLOCKED"),
    FAILED("FAILED");

    private static final EnumEntries<InputResult> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String text;

    InputResult(String str) {
        this.text = str;
    }

    public static EnumEntries<InputResult> getEntries() {
        return ENTRIES;
    }

    public final String getText() {
        return this.text;
    }
}
