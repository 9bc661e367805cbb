package app.telemetry;

/**
 * Sink to put key-value pairs.
 */
public interface KeyValueSink extends Writer {
    /**
     * Put a string pair.
     *
     * @param key   the string key
     * @param value the string value
     */
    void putAttribute(String key, String value);
}
