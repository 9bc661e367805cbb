package app.analytics;

import app.model.SharedHelpers;
import collections.ExtendedList;

public enum ValueType {
    STRING,
    STRING_LIST,
    ENCRYPTED_STRING,
    INT,
    LONG,
    BOOLEAN,
    EVENT,
    EVENT_LIST;

    /**
     * Built once from values(), so the list keeps declaration order.
     */
    private static final ExtendedList<ValueType> ENTRIES = SharedHelpers.enumEntries(values());

    public static ExtendedList<ValueType> getEntries() {
        return ENTRIES;
    }
}
