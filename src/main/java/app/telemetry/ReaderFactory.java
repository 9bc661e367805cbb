package app.telemetry;

/**
 * Creates readers for records.
 */
public interface ReaderFactory {
    /**
     * Creates a ValueReader for the given record.
     *
     * @param records The record.
     * @return The created ValueReader.
     */
    ValueReader create(ItemsRecord records);
}
