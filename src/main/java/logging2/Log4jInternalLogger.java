/*
 * Adapts a log4j Logger to Netty's internal logger API by mapping each level method onto log4j's
 * generic log call. Plain-message and message-plus-Throwable calls go straight to log4j. Calls
 * with format arguments first check the level and only then build the text with Netty's
 * MessageFormatter. Trace support is probed once at construction. Where the log4j in use lacks it,
 * both the trace check and trace output fall back to DEBUG, so the two always agree.
 */
package logging2;

import io.netty.util.internal.logging.AbstractInternalLogger;
import io.netty.util.internal.logging.FormattingTuple;
import io.netty.util.internal.logging.MessageFormatter;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public final class Log4jInternalLogger extends AbstractInternalLogger {
    /**
     * The wrapped log4j logger; it is transient, so Java serialization skips it.
     */
    public final transient Logger logger;
    /**
     * Fixed at construction; true means TRACE is available, false means every trace check and
     * trace call uses DEBUG instead.
     */
    public final boolean useTraceLevel;

    public Log4jInternalLogger(Logger logger) {
        super(logger.getName());
        this.logger = logger;
        // Must run after logger is assigned, because the probe calls isTraceEnabled on that field;
        // running it earlier would throw NullPointerException.
        this.useTraceLevel = this.isTraceSupported();
    }

    // Older log4j versions have no isTraceEnabled()
    public final boolean isTraceSupported() {
        try {
            // The result is discarded; only whether the method links matters, since a missing
            // method surfaces as NoSuchMethodError at this call.
            this.logger.isTraceEnabled();
            return true;
        } catch (NoSuchMethodError e) {
            return false;
        }
    }

    @Override
    public final boolean isTraceEnabled() {
        // Example: with useTraceLevel false and the logger at DEBUG, this returns true, and trace
        // output is then written at DEBUG.
        return this.useTraceLevel ? this.logger.isTraceEnabled() : this.logger.isDebugEnabled();
    }

    @Override
    public final boolean isDebugEnabled() {
        return this.logger.isDebugEnabled();
    }

    @Override
    public final boolean isInfoEnabled() {
        return this.logger.isInfoEnabled();
    }

    @Override
    public final boolean isWarnEnabled() {
        // WARN and ERROR are checked through log4j's generic isEnabledFor against the level
        // constant.
        return this.logger.isEnabledFor(Level.WARN);
    }

    @Override
    public final boolean isErrorEnabled() {
        return this.logger.isEnabledFor(Level.ERROR);
    }

    @Override
    public final void trace(String msg) {
        // No level check here, because log4j's log call does its own level filtering and there is
        // no formatting cost to save. The first argument is the caller class name log4j uses for
        // location info.
        this.logger.log("j9.h", this.useTraceLevel ? Level.TRACE : Level.DEBUG, msg, null);
    }

    @Override
    public final void debug(String msg) {
        this.logger.log("j9.h", Level.DEBUG, msg, null);
    }

    @Override
    public final void info(String msg) {
        this.logger.log("j9.h", Level.INFO, msg, null);
    }

    @Override
    public final void warn(String msg) {
        this.logger.log("j9.h", Level.WARN, msg, null);
    }

    @Override
    public final void error(String msg) {
        this.logger.log("j9.h", Level.ERROR, msg, null);
    }

    @Override
    public final void trace(String format, Object arg) {
        // The check comes first so that formatting, which may call toString on the argument, is
        // skipped entirely when trace is off.
        if (this.isTraceEnabled()) {
            FormattingTuple ft = MessageFormatter.format(format, arg);
            // If the formatter pulled a Throwable out of the arguments, the tuple's throwable
            // passes it to log4j as the exception rather than as message text.
            this.logger.log("j9.h", this.useTraceLevel ? Level.TRACE : Level.DEBUG, ft.getMessage(), ft.getThrowable());
        }

    }

    @Override
    public final void debug(String format, Object arg) {
        // Same gate-format-log pattern as trace; for example debug("id={}", 7) logs "id=7" at
        // DEBUG when DEBUG is enabled.
        if (this.logger.isDebugEnabled()) {
            FormattingTuple ft = MessageFormatter.format(format, arg);
            this.logger.log("j9.h", Level.DEBUG, ft.getMessage(), ft.getThrowable());
        }

    }

    @Override
    public final void info(String format, Object arg) {
        if (this.logger.isInfoEnabled()) {
            FormattingTuple ft = MessageFormatter.format(format, arg);
            this.logger.log("j9.h", Level.INFO, ft.getMessage(), ft.getThrowable());
        }

    }

    @Override
    public final void warn(String format, Object arg) {
        if (this.logger.isEnabledFor(Level.WARN)) {
            FormattingTuple ft = MessageFormatter.format(format, arg);
            this.logger.log("j9.h", Level.WARN, ft.getMessage(), ft.getThrowable());
        }

    }

    @Override
    public final void error(String format, Object arg) {
        if (this.logger.isEnabledFor(Level.ERROR)) {
            FormattingTuple ft = MessageFormatter.format(format, arg);
            this.logger.log("j9.h", Level.ERROR, ft.getMessage(), ft.getThrowable());
        }

    }

    @Override
    public final void trace(String format, Object argA, Object argB) {
        if (this.isTraceEnabled()) {
            FormattingTuple ft = MessageFormatter.format(format, argA, argB);
            this.logger.log("j9.h", this.useTraceLevel ? Level.TRACE : Level.DEBUG, ft.getMessage(), ft.getThrowable());
        }

    }

    @Override
    public final void debug(String format, Object argA, Object argB) {
        if (this.logger.isDebugEnabled()) {
            FormattingTuple ft = MessageFormatter.format(format, argA, argB);
            this.logger.log("j9.h", Level.DEBUG, ft.getMessage(), ft.getThrowable());
        }

    }

    @Override
    public final void info(String format, Object argA, Object argB) {
        if (this.logger.isInfoEnabled()) {
            FormattingTuple ft = MessageFormatter.format(format, argA, argB);
            this.logger.log("j9.h", Level.INFO, ft.getMessage(), ft.getThrowable());
        }

    }

    @Override
    public final void warn(String format, Object argA, Object argB) {
        if (this.logger.isEnabledFor(Level.WARN)) {
            FormattingTuple ft = MessageFormatter.format(format, argA, argB);
            this.logger.log("j9.h", Level.WARN, ft.getMessage(), ft.getThrowable());
        }

    }

    @Override
    public final void error(String format, Object argA, Object argB) {
        if (this.logger.isEnabledFor(Level.ERROR)) {
            FormattingTuple ft = MessageFormatter.format(format, argA, argB);
            this.logger.log("j9.h", Level.ERROR, ft.getMessage(), ft.getThrowable());
        }

    }

    @Override
    public final void debug(String format, Object... argArray) {
        if (this.logger.isDebugEnabled()) {
            // arrayFormat fills placeholders from the array in order; for example the format "{}
            // of {}" with 3 and 5 yields "3 of 5".
            FormattingTuple ft = MessageFormatter.arrayFormat(format, argArray);
            this.logger.log("j9.h", Level.DEBUG, ft.getMessage(), ft.getThrowable());
        }

    }

    @Override
    public final void info(String format, Object... argArray) {
        if (this.logger.isInfoEnabled()) {
            FormattingTuple ft = MessageFormatter.arrayFormat(format, argArray);
            this.logger.log("j9.h", Level.INFO, ft.getMessage(), ft.getThrowable());
        }

    }

    @Override
    public final void warn(String format, Object... argArray) {
        if (this.logger.isEnabledFor(Level.WARN)) {
            FormattingTuple ft = MessageFormatter.arrayFormat(format, argArray);
            this.logger.log("j9.h", Level.WARN, ft.getMessage(), ft.getThrowable());
        }

    }

    @Override
    public final void error(String format, Object... argArray) {
        if (this.logger.isEnabledFor(Level.ERROR)) {
            FormattingTuple ft = MessageFormatter.arrayFormat(format, argArray);
            this.logger.log("j9.h", Level.ERROR, ft.getMessage(), ft.getThrowable());
        }

    }

    @Override
    public final void trace(String format, Object... argArray) {
        if (this.isTraceEnabled()) {
            FormattingTuple ft = MessageFormatter.arrayFormat(format, argArray);
            this.logger.log("j9.h", this.useTraceLevel ? Level.TRACE : Level.DEBUG, ft.getMessage(), ft.getThrowable());
        }

    }

    @Override
    public final void trace(String msg, Throwable t) {
        // Uses the same TRACE-or-DEBUG choice as every other trace method, so trace output never
        // lands at a level the trace check ignored.
        this.logger.log("j9.h", this.useTraceLevel ? Level.TRACE : Level.DEBUG, msg, t);
    }

    @Override
    public final void debug(String msg, Throwable t) {
        // Unlike the format variants, the Throwable overloads never check the level first;
        // filtering is left to log4j's log call.
        this.logger.log("j9.h", Level.DEBUG, msg, t);
    }

    @Override
    public final void info(String msg, Throwable t) {
        this.logger.log("j9.h", Level.INFO, msg, t);
    }

    @Override
    public final void warn(String msg, Throwable t) {
        this.logger.log("j9.h", Level.WARN, msg, t);
    }

    @Override
    public final void error(String msg, Throwable t) {
        this.logger.log("j9.h", Level.ERROR, msg, t);
    }
}
