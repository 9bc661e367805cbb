/*
 * Table for switching on InternalLogLevel: it has one slot per enum constant, indexed by ordinal,
 * with case numbers 1 to 5 stored for TRACE through ERROR; unset slots stay 0.
 */
package app.logging4;

import io.micrometer.core.util.internal.logging.InternalLogLevel;

public abstract class LogLevelSwitchMap {

    public static final int[] $SwitchMap$io$micrometer$core$util$internal$logging$InternalLogLevel = new int[InternalLogLevel.values().length];

    static {
        // Each store sits in its own try, so a constant missing from the runtime enum raises
        // NoSuchFieldError for that line only, and the other levels still get their numbers.
        try {
            $SwitchMap$io$micrometer$core$util$internal$logging$InternalLogLevel[InternalLogLevel.TRACE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$micrometer$core$util$internal$logging$InternalLogLevel[InternalLogLevel.DEBUG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$micrometer$core$util$internal$logging$InternalLogLevel[InternalLogLevel.INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$micrometer$core$util$internal$logging$InternalLogLevel[InternalLogLevel.WARN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$micrometer$core$util$internal$logging$InternalLogLevel[InternalLogLevel.ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }

}
