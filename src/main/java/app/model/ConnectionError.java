/*
 * Two kinds of connection failure; getEntries returns a list of them that is built once from
 * values().
 */
package app.model;

/**
 * Connection error kinds.
 */
public enum ConnectionError {
    ServerError,
    NoInternet;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
