package json;

/**
 * Loading this class also initializes JsonCharTables.
 */
public abstract class JsonDefaults {
    public static final int DEFAULT_VALUE = 0;

    static {
        // Touches the shared hex tables; the copies are not kept.
        JsonCharTables.HEX_UPPER_CHARS.clone();
        JsonCharTables.HEX_UPPER_BYTES.clone();
    }
}
