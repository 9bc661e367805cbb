/*
 * Implements FindMyRemoteUseCase by holding the RCU AuthStore and an AnalyticsTracker, which is
 * stored in the pairingState field; it adds no logic.
 */
package app.connection2;

import app.analytics2.AnalyticsTracker;
import app.usb.rcu.AuthStore;

public final class PairingSource implements FindMyRemoteUseCase {
    public final AuthStore repository;
    public final AnalyticsTracker pairingState;

    public PairingSource(AuthStore repository2, AnalyticsTracker pairingState) {
        this.repository = repository2;
        this.pairingState = pairingState;
    }
}
