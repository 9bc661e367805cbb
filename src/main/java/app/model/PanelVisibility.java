package app.model;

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
    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
