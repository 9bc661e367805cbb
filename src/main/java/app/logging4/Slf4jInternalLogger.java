/*
 * Adapts a delegate logger to AbstractInternalLogger by forwarding every call unchanged. The
 * constructor hands the delegate's name to the superclass and keeps the delegate. Each is-enabled
 * check, and each of the five overloads for trace, debug, info, warn and error, passes its
 * arguments straight to the same-named delegate method. No filtering, formatting or level gating
 * happens here, so all output depends on the delegate.
 */
package app.logging4;

import io.micrometer.core.util.internal.logging.AbstractInternalLogger;

public  final class Slf4jInternalLogger extends AbstractInternalLogger {

    @Override
    public final boolean isDebugEnabled() {
        // Nothing is cached: each level check asks the delegate on every call, so the answer
        // follows the delegate's current state.
        return this.delegate.isDebugEnabled();
    }

    @Override
    public final void debug(String msg) {
        this.delegate.debug(msg);
    }

    @Override
    public final void debug(String format, Object arg) {
        this.delegate.debug(format, arg);
    }

    @Override
    public final void debug(String format, Object argA, Object argB) {
        // argA and argB are forwarded in the order received.
        this.delegate.debug(format, argA, argB);
    }

    @Override
    public final void debug(String format, Object... arguments) {
        // The varargs array is handed over as one array, so the delegate's varargs overload gets
        // the same elements; a caller passing an explicit null array passes null through.
        this.delegate.debug(format, arguments);
    }

    @Override
    public final void debug(String msg, Throwable t) {
        this.delegate.debug(msg, t);
    }

    @Override
    public final boolean isInfoEnabled() {
        return this.delegate.isInfoEnabled();
    }

    @Override
    public final void info(String msg) {
        this.delegate.info(msg);
    }

    @Override
    public final void info(String format, Object arg) {
        this.delegate.info(format, arg);
    }

    @Override
    public final void info(String format, Object argA, Object argB) {
        this.delegate.info(format, argA, argB);
    }

    @Override
    public final void info(String format, Object... arguments) {
        this.delegate.info(format, arguments);
    }

    @Override
    public final void info(String msg, Throwable t) {
        this.delegate.info(msg, t);
    }

    @Override
    public final boolean isWarnEnabled() {
        return this.delegate.isWarnEnabled();
    }

    @Override
    public final void warn(String msg) {
        this.delegate.warn(msg);
    }

    @Override
    public final void warn(String format, Object arg) {
        this.delegate.warn(format, arg);
    }

    @Override
    public final void warn(String format, Object argA, Object argB) {
        this.delegate.warn(format, argA, argB);
    }

    @Override
    public final void warn(String format, Object... arguments) {
        this.delegate.warn(format, arguments);
    }

    @Override
    public final void warn(String msg, Throwable t) {
        this.delegate.warn(msg, t);
    }

    @Override
    public final boolean isErrorEnabled() {
        return this.delegate.isErrorEnabled();
    }

    @Override
    public final void error(String msg) {
        this.delegate.error(msg);
    }

    @Override
    public final void error(String format, Object arg) {
        this.delegate.error(format, arg);
    }

    @Override
    public final void error(String format, Object argA, Object argB) {
        this.delegate.error(format, argA, argB);
    }

    @Override
    public final void error(String format, Object... arguments) {
        this.delegate.error(format, arguments);
    }

    @Override
    public final void error(String msg, Throwable t) {
        this.delegate.error(msg, t);
    }

    /**
     * Trace is forwarded like the other levels, and the delegate alone decides whether it is
     * enabled.
     */
    @Override
    public final boolean isTraceEnabled() {
        return this.delegate.isTraceEnabled();
    }

    @Override
    public final void trace(String msg) {
        this.delegate.trace(msg);
    }

    @Override
    public final void trace(String format, Object arg) {
        this.delegate.trace(format, arg);
    }

    @Override
    public final void trace(String format, Object argA, Object argB) {
        this.delegate.trace(format, argA, argB);
    }

    @Override
    public final void trace(String format, Object... arguments) {
        this.delegate.trace(format, arguments);
    }

    @Override
    public final void trace(String msg, Throwable t) {
        this.delegate.trace(msg, t);
    }

    /**
     * super reads the delegate's name before the field is set, so a null delegate throws
     * NullPointerException at getName and no logger is built.
     */
    public Slf4jInternalLogger(final xo.c_2 delegate) {
        super(delegate.getName());
        this.delegate = delegate;
    }

    /**
     * transient keeps the delegate out of default Java serialization.
     */
    public final transient xo.c_2 delegate;
}
