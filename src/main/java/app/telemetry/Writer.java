package app.telemetry;

/**
 * Shared base of ObjectWriter, KeyValueSink, Factory and Emitter.
 */
public interface Writer {
    /**
     * Writes a string value.
     *
     * @param s The string value to write.
     */
    void writeString(String s);

    /**
     * Writes an object value.
     *
     * @param writeBlock The write block.
     */
    void writeObject(SdkSerializableLambda writeBlock);
}
