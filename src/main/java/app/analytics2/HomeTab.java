package app.analytics2;

import app.model.SharedHelpers;
import collections.ExtendedList;

public enum HomeTab {
    CHAT,
    HELP,
    EXPLORE,
    REMOTE_BUZZ,
    XIO_BALL,
    LOGIN;

    /**
     * Cached at class init. getEntries returns that list, with CHAT first.
     */
    private static final ExtendedList ENTRIES = SharedHelpers.enumEntries(values());

    public static ExtendedList getEntries() {
        return ENTRIES;
    }
}
