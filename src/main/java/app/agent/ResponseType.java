/*
 * Kinds of chat response, from text queries and answers through images, follow-ups, errors and
 * processed actions.
 */
package app.agent;


public enum ResponseType {
    TEXT_QUERY,
    TEXT_RESPONSE,
    ANSWER_RESPONSE,
    IMAGES,
    FOLLOW_UPS,
    CHAT_ERROR,
    ACTION_PROCESSED;

    /**
     * Built once from values() and shared by every getEntries call.
     */
    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }
}
