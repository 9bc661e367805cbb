/*
 * Holds a state flow starting at RcuType.RCU and a read-only view of it from asStateFlow, which
 * sees every later value set on rcuState.
 */
package app.usb.rcu;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.nortador.nemo.rcu.RcuType;

public final class RcuStateHolder {
    public final MutableStateFlow rcuState = StateFlowKt.MutableStateFlow(RcuType.RCU);
    public final StateFlow rcuStateReadOnly = FlowKt.asStateFlow(rcuState);
}
