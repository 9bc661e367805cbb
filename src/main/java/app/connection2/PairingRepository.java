/*
 * Implements PairingController by holding a SessionStateHolder; it has no methods of its own.
 */
package app.connection2;

import app.auth.SessionStateHolder;

public final class PairingRepository implements PairingController {
    public final SessionStateHolder sessionStateHolder;

    public PairingRepository(SessionStateHolder sessionStateHolder2) {
        this.sessionStateHolder = sessionStateHolder2;
    }
}
