/*
 * Holds one LoadingTracker reference, fixed at construction and never reassigned.
 */
package app.auth;

public final class ResultHolder {
    public final LoadingTracker result;

    public ResultHolder(LoadingTracker loadingTracker) {
        result = loadingTracker;
    }
}
