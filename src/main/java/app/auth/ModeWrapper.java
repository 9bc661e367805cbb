/*
 * Holds one SessionViewModel reference, fixed when the wrapper is built.
 */
package app.auth;

public final class ModeWrapper {
    public final SessionViewModel mode;

    public ModeWrapper(SessionViewModel sessionViewModel) {
        mode = sessionViewModel;
    }
}
