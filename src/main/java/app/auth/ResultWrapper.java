/*
 * Holds one LoadingTracker reference, fixed at construction and never reassigned.
 */
package app.auth;

public final class ResultWrapper {
    public final LoadingTracker result;

    public ResultWrapper(LoadingTracker loadingTracker) {
        result = loadingTracker;
    }
}
