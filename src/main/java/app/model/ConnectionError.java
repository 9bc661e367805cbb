package app.model;

import collections.ExtendedList;

/**
 * Connection error kinds.
 */
public enum ConnectionError {
    ServerError,
    NoInternet;

    /**
     * Computed once at class load from values(), in declaration order.
     */
    private static final ExtendedList entries = SharedHelpers.enumEntries(values());

    public static ExtendedList getEntries() {
        return entries;
    }
}
