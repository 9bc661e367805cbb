package app.model;

import collections.ExtendedList;

/**
 * User roles.
 */
public enum UserRole {
    GUEST,
    TEACHER;

    /**
     * Computed once at class load from values(), in declaration order.
     */
    private static final ExtendedList entries = SharedHelpers.enumEntries(values());

    public static ExtendedList getEntries() {
        return entries;
    }
}
