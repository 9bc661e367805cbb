/*
 * Holds one SessionViewModel reference, fixed when the box is built.
 */
package app.auth;

public final class ModeBox {
    public final SessionViewModel mode;

    public ModeBox(SessionViewModel sessionViewModel) {
        mode = sessionViewModel;
    }
}
