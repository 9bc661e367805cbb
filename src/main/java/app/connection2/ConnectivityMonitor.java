/*
 * Reports whether the device has internet access as a ConnectivityState. connectivityFlow joins a
 * mapping of the network state repository's flow, which receives this monitor as context, with
 * networkState2 through preferSet. currentState gives a one-off reading straight from
 * ConnectivityManager.
 */
package app.connection2;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import app.connection.FlowMapperWithContext;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import network2.NetworkStateRepository;
import network2.NetworkStateSource;

public final class ConnectivityMonitor implements Operation {
    public final ConnectivityManager connectivityManager;
    public final MutableStateFlow networkState2;
    public final Flow connectivityFlow;

    public ConnectivityMonitor(NetworkStateSource networkStateProvider, ConnectivityManager connectivityManager2) {
        this.connectivityManager = connectivityManager2;
        // Untyped and starts as null; it is the second input handed to preferSet.
        this.networkState2 = StateFlowKt.MutableStateFlow((Object) null);
        Flow networkStateFlow = ((NetworkStateRepository) networkStateProvider).getState();
        this.connectivityFlow = FlowMapperWithContext.preferSet(new FlowMapperWithContext(networkStateFlow, this, 13), this.networkState2);
    }

    // Wi-Fi, cellular or ethernet transport on the active network counts as connected.
    public static final ConnectivityState currentState(ConnectivityMonitor $this) {
        ConnectivityManager connectivityManager = $this.connectivityManager;
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork != null) {
            NetworkCapabilities capabilities2 = connectivityManager.getNetworkCapabilities(activeNetwork);
            // Only the active network is checked. A null network or null capabilities gives
            // WithoutInternetConnection, as does a network carrying only other transports, for
            // example Bluetooth alone (transport 2). getActiveNetwork needs the
            // ACCESS_NETWORK_STATE permission.
            if (capabilities2 != null && (capabilities2.hasTransport(1) || capabilities2.hasTransport(0) || capabilities2.hasTransport(3))) {
                return WithInternetConnection.INSTANCE;
            }
        }
        return WithoutInternetConnection.INSTANCE;
    }

}
