package app.transform;

/** Cleaning of old log files: the app keeps them (only the .bak rotation removes one). */
public final class LogCleaner {
}
