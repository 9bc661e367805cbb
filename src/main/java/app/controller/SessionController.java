/*
 * Holds the environment settings, token source and network monitor that a session needs, and
 * creates the SessionWorker tied to this controller.
 */
package app.controller;

import app.auth2.TokenSource;

import app.environment.Environment2;

import network2.NetworkMonitor;

public final class SessionController implements CollectAction {
    public final Environment2 settings;
    public final TokenSource client;
    public final NetworkMonitor scope;
    public final SessionWorker worker;

    public SessionController(Environment2 settings, TokenSource tokenSource, NetworkMonitor networkMonitor) {
        this.settings=settings;
        this.client=tokenSource;
        this.scope=networkMonitor;
        // Created last, so all three fields are already assigned when the worker receives this.
        this.worker=new SessionWorker(this, null);
    }
}
