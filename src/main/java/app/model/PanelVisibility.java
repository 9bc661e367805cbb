package app.model;

import collections.ExtendedList;

/**
 * Panel visibility enumeration: full or minimized, visible or gone.
 */
public enum PanelVisibility {
    FullVisible,
    MinimizedVisible,
    FullGone,
    MinimizedGone;

    /**
     * Computed once at class load from values(), in declaration order.
     */
    private static final ExtendedList entries = SharedHelpers.enumEntries(values());

    public static ExtendedList getEntries() {
        return entries;
    }
}
