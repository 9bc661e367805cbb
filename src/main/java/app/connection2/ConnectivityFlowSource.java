/*
 * Exposes RCU connectivity as a flow derived from the RCU repository's state flow.
 */
package app.connection2;

import app.connection.FlowMapper;
import app.usb.rcu.AuthStore;
import app.usb.rcu.RemoteKeyFlows;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class ConnectivityFlowSource implements ObserveRcuConnectivityUseCase {
    public final Flow changes;

    public ConnectivityFlowSource(AuthStore rcuRepository) {
        // distinctUntilChanged drops consecutive equal mapped values, so collectors see only
        // actual changes. The cast fails unless the AuthStore is RemoteKeyFlows.
        this.changes = FlowKt.distinctUntilChanged(new FlowMapper(((RemoteKeyFlows) rcuRepository).getStateFlow(), 25));
    }
}
