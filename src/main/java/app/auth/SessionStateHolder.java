package app.auth;

import app.flow4.DerivedStateFlow;

import app.session.CredentialsCleaner;

public final class SessionStateHolder {
    public final DerivedStateFlow state;

    public SessionStateHolder(CredentialsCleaner credentialsCleaner) {
        // Derived once at construction from the cleaner's session state flow.
        state = org.slf4j.helpers.p_2.u(credentialsCleaner.sessionStateFlow, OverlayCallback.INSTANCE);
    }
}
