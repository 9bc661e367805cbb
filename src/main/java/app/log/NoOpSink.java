/*
 * Single shared LogSink instance that declares no behaviour of its own.
 */
package app.log;

public final class NoOpSink implements LogSink {
    public static final NoOpSink INSTANCE = new NoOpSink();
}
