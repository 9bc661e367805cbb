/*
 * Mutable holder for one entry's time, level, tag and message, queued to LogWriterThread.
 */
package app.log2;

public final class LogRecord {
    public long timestamp;
    public int level;
    public String tag;
    public String message;
}
