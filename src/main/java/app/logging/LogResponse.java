/*
 * Defines a RcuKeyEventHandler subclass whose shared INSTANCE carries value 4 and prints as
 * LogResponse.
 */
package app.logging;

public final class LogResponse extends RcuKeyEventHandler {
    public static final LogResponse INSTANCE = new LogResponse(4);

    @Override
    public final String toString() {
        return "LogResponse";
    }

    public LogResponse(int value) {
        super(value);
    }
}
