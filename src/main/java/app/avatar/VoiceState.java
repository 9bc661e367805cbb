package app.avatar;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Possible voice states.
 */
public enum VoiceState {

    /** State when not listening, processing or speaking*/
    IDLE,
    /** State when listening to the user*/
    LISTENING,
    /** State when processing the user's request*/
    PROCESSING,
    /** State when speaking*/
    SPEAKING,
    /** State when the user's mic is muted*/
    MUTED_MIC,
    /** State when a notification is triggered*/
    NOTIFICATION,
    /** None of the States valid */
    NONE;

    /**
     * Built once from values(). getEntries returns that same list on each call, in declaration
     * order with NONE last.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
