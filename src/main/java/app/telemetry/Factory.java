package app.telemetry;

/**
 * Factory interface for creating an {@link Emitter}.
 */
public interface Factory extends Writer {
    /**
     * Creates a new {@code Emitter} for the given record.
     *
     * @param params the record
     * @return a new {@code Emitter} instance
     */
    Emitter create(ItemsRecord params);
}
