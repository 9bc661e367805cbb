/*
 * Holds one shared Netty SLF4J logger factory, built in the static initializer. Class
 * initialization fails with NoClassDefFoundError when the active SLF4J binding is the no-op
 * factory.
 */
package logging2;

import io.netty.util.internal.logging.Slf4JLoggerFactory;

import logbinding.LoggerFactory;

import org.slf4j.helpers.NOPLoggerFactory;

public abstract class LoggerFactoryHolder {
    public static final Slf4JLoggerFactory factory;

    static {
        Slf4JLoggerFactory loggerFactory = new Slf4JLoggerFactory(0);
        // Refuse the no-op SLF4J binding
        if (LoggerFactory.getLoggerFactory() instanceof NOPLoggerFactory) {
            throw new NoClassDefFoundError("NOPLoggerFactory not supported");
        }
        factory = loggerFactory;
    }
}
