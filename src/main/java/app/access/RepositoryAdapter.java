/*
 * AuthProvider implementation that only stores the TokenSource passed to its constructor and
 * declares no methods of its own.
 */
package app.access;

import auth.AuthProvider;

import app.auth2.TokenSource;

public final class RepositoryAdapter implements AuthProvider {
    public final TokenSource source;

    public RepositoryAdapter(TokenSource tokenSource) {
        this.source = tokenSource;
    }
}
