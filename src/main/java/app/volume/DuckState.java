package app.volume;

public enum DuckState {
    Ducked,
    Locked;

    /**
     * Built once from values(), so getEntries returns the same object on every call.
     */
    private static final collections.EnumValues entries = app.model.SharedHelpers.enumEntries(values());

    public static collections.EnumValues getEntries() {
        return entries;
    }
}
