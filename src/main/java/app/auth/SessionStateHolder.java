/*
 * Exposes the cleaner's session state flow through a MappedStateFlow that applies
 * OverlayCallback.INSTANCE.
 */
package app.auth;

import app.session.MappedStateFlow;

import app.session.CredentialsCleaner;

public final class SessionStateHolder {
    public final MappedStateFlow state;

    public SessionStateHolder(CredentialsCleaner credentialsCleaner) {
        state = new MappedStateFlow(credentialsCleaner.getSessionStateFlow(), OverlayCallback.INSTANCE);
    }
}
