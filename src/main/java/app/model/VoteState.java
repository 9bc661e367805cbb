package app.model;

import collections.ExtendedList;

/**
 * Voting state enumeration.
 */
public enum VoteState{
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
