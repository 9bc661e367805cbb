/*
 * Defines a RcuKeyEventHandler subclass whose shared INSTANCE carries value 8 and prints as
 * LogResponseWithBody; the public constructor accepts other values too.
 */
package app.logging;

public final class LogResponseWithBody extends RcuKeyEventHandler {
    public static final LogResponseWithBody INSTANCE = new LogResponseWithBody(8);

    @Override
    public final String toString() {
        return "LogResponseWithBody";
    }

    public LogResponseWithBody(int value) {
        super(value);
    }
}
