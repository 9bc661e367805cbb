/*
 * Implements ConnectionPolicy by holding an AccountStore in source, without behavior of its own.
 */
package app.connection2;

import app.connection.AccountStore;

public final class ConnectionSource implements ConnectionPolicy {
    public final AccountStore source;

    public ConnectionSource(AccountStore source2) {
        this.source = source2;
    }
}
