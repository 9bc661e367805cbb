package app.wrap2;

import app.logging3.LoggerProvider;

/**
 * Makes the logger provider available under the AnalyticsTracker type.
 */
public final class WrappedDelegate implements AnalyticsTracker {
    public final LoggerProvider delegate;

    public WrappedDelegate(LoggerProvider delegate) {
        this.delegate = delegate;
    }
}
