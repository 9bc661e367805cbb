/*
 * Defines a RcuKeyEventHandler subclass whose shared INSTANCE carries value 2 and prints as
 * LogRequestWithBody.
 */
package app.logging;

public final class LogRequestWithBody extends RcuKeyEventHandler {
    public static final LogRequestWithBody INSTANCE = new LogRequestWithBody(2);

    @Override
    public final String toString() {
        return "LogRequestWithBody";
    }

    public LogRequestWithBody(int value) {
        super(value);
    }
}
