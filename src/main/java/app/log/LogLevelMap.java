/*
 * Builds a lookup array once at class load, so a switch on LogLevel can index by ordinal. Fatal
 * through Trace receive case numbers 1 through 6, and the array length follows values().length.
 */
package app.log;

// Switch table mapping LogLevel ordinals to case indices.
public abstract class LogLevelMap {
    public static final int[] $SwitchMap$app$log$LogLevel;

    static {
        // Sizing the array from values() gives every constant a slot, and any slot that is never
        // filled keeps 0.
        int[] mapping = new int[LogLevel.values().length];
        try {
            // Each assignment sits in its own try block so that a constant missing at runtime is
            // skipped while the others still load.
            mapping[LogLevel.Fatal.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LogLevel.Error.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // For example, Warning has ordinal 2, so mapping[2] becomes 3.
            mapping[LogLevel.Warning.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LogLevel.Info.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LogLevel.Debug.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LogLevel.Trace.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$log$LogLevel = mapping;
    }
}
