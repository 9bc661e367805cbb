/*
 * Two user roles, GUEST and TEACHER; getEntries returns an EnumEntries list that is cached once.
 */
package app.model;

/**
 * User roles.
 */
public enum UserRole {
    GUEST,
    TEACHER;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
