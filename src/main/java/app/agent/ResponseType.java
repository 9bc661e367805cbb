package app.agent;

import app.model.SharedHelpers;
import collections.ExtendedList;

public enum ResponseType {
    TEXT_QUERY,
    TEXT_RESPONSE,
    ANSWER_RESPONSE,
    IMAGES,
    FOLLOW_UPS,
    CHAT_ERROR,
    ACTION_PROCESSED;

    /**
     * Built once from values(), so entry order follows the declaration order above.
     */
    private static final ExtendedList ENTRIES = SharedHelpers.enumEntries(values());

    public static ExtendedList getEntries() {
        return ENTRIES;
    }
}
