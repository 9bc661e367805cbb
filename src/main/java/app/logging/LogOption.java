/*
 * Defines a RcuKeyEventHandler subclass that only forwards its int value to the superclass.
 */
package app.logging;

public final class LogOption extends RcuKeyEventHandler {
    public LogOption(int value) {
        super(value);
    }
}
