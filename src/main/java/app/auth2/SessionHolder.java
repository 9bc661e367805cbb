package app.auth2;

import app.auth.SessionViewModel;

/**
 * Holds one reference set once; a null argument is stored as is.
 */
public final class SessionHolder {
    public final SessionViewModel sessionViewModel;

    public SessionHolder(SessionViewModel viewModel) {
        sessionViewModel = viewModel;
    }
}
