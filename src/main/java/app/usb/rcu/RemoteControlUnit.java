package app.usb.rcu;

import kotlinx.coroutines.flow.Flow;

public interface RemoteControlUnit {
    /**
     * Supplies the key event flow; RemoteKeyFlows reads it once, at construction.
     */
    Flow getRemoteControlUnitKeyEvents();
}
