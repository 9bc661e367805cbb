/*
 * Lists eight value kinds with no extra data; getEntries returns a Kotlin entries list built once
 * from values() when the class loads.
 */
package app.analytics;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ValueType {
    STRING,
    STRING_LIST,
    ENCRYPTED_STRING,
    INT,
    LONG,
    BOOLEAN,
    EVENT,
    EVENT_LIST;

    private static final EnumEntries<ValueType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ValueType> getEntries() {
        return ENTRIES;
    }
}
