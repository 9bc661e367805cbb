package app.wrap2;

import app.logging3.AnalyticsDelegate;

/**
 * Makes an AnalyticsDelegate available under the AnalyticsTracker type.
 */
public final class WrappedDelegate implements AnalyticsTracker {
    public final AnalyticsDelegate delegate;

    public WrappedDelegate(AnalyticsDelegate delegate) {
        this.delegate = delegate;
    }
}
