/*
 * Five log levels in declaration order, DEBUG through NONE. Their values are gathered once into a
 * static list that getEntries returns.
 */
package logging;

import app.model.SharedHelpers;
import collections.ExtendedList;

/**
 * Enum representing different log levels.
 */
public enum LogLevel {
    DEBUG, INFO, WARNING, ERROR, NONE;

    private static final ExtendedList<LogLevel>
            entries = SharedHelpers.enumEntries(values());

    public static ExtendedList<LogLevel> getEntries() {
        return entries;
    }
}
