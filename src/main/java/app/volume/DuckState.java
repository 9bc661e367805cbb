/*
 * The two states a volume stream can be in, Ducked or Locked.
 */
package app.volume;

public enum DuckState {
    Ducked,
    Locked;

    /**
     * Built once from values(), so getEntries returns the same list every time.
     */
    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
