/*
 * Fourteen top-level screens, where four auth screens each come in a plain and a _TEACHER variant;
 * getEntries returns them in declaration order from a list cached at class load.
 */
package app.model;

/**
 * Top-level screen classification.
 */
public enum ScreenType {
    NORMAL,
    HELP,
    PAIR_STEPS,
    FTUE_TUTORIAL,
    INIT_AUTH,
    INIT_AUTH_TEACHER,
    AUTH_SUCCESSFUL,
    AUTH_SUCCESSFUL_TEACHER,
    AUTH_FAILED_SERVER_ERROR,
    AUTH_FAILED_SERVER_ERROR_TEACHER,
    AUTH_FAILED_NO_INTERNET,
    AUTH_FAILED_NO_INTERNET_TEACHER,
    PRE_FTUE_TUTORIAL,
    PROFILE;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
