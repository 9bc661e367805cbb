/*
 * Defines a RcuKeyEventHandler subclass whose shared INSTANCE carries value 1 and prints as
 * LogRequest.
 */
package app.logging;

public final class LogRequest extends RcuKeyEventHandler {
    public static final LogRequest INSTANCE = new LogRequest(1);

    @Override
    public final String toString() {
        return "LogRequest";
    }

    public LogRequest(int value) {
        super(value);
    }
}
