package app.model;

import collections.ExtendedList;

/**
 * Discrete feedback marker enumeration.
 */
public enum FeedbackState {
    INITIAL,
    LIKE,
    DISLIKE;

    /**
     * Computed once at class load from values(), in declaration order.
     */
    private static final ExtendedList entries = SharedHelpers.enumEntries(values());

    public static ExtendedList getEntries() {
        return entries;
    }
}
