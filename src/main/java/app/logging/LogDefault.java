/*
 * Defines a RcuKeyEventHandler subclass whose shared INSTANCE carries value 0 and prints as
 * Default.
 */
package app.logging;

public final class LogDefault extends RcuKeyEventHandler {
    public static final LogDefault INSTANCE = new LogDefault(0);

    @Override
    public final String toString() {
        return "Default";
    }

    public LogDefault(int value) {
        super(value);
    }
}
