package app.config;

/**
 * The retry mode.
 */
public enum RetryMode {
    /**
     * Declaration order fixes each ordinal, so reordering changes any ordinal-based mapping.
     */
    LEGACY,
    STANDARD,
    ADAPTIVE
}
