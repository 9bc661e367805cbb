/*
 * Seeds a mutable state flow with what source.findSupportedDevice returns at construction;
 * stateReadOnly refers to that same mutable flow.
 */
package app.usb.rcu;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ConnectionState {
    public final RcuDeviceRegistry source;
    public final MutableStateFlow state;
    public final MutableStateFlow stateReadOnly;

    public ConnectionState(final RcuDeviceRegistry source) {
        this.source = source;
        state = StateFlowKt.MutableStateFlow(source.findSupportedDevice());
        stateReadOnly = state;
    }
}
