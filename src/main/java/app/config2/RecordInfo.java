/*
 * Plain mutable record of three text fields and a long timestamp, with no logic.
 */
package app.config2;

public final class RecordInfo {
    public String key;
    public String message;
    public String source;
    public long timestamp;
}
