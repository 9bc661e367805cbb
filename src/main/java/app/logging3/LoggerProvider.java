/*
 * Provides an SLF4J logger named after LoggerProvider, created once for each instance.
 */
package app.logging3;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LoggerProvider implements LoggerSource {
    public final Logger logger = LoggerFactory.getLogger((Class<?>) LoggerProvider.class);

    public LoggerProvider() {
    }
}
