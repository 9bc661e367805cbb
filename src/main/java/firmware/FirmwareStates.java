/*
 * Process-wide state flows for firmware updates: the internal update status starts at
 * InternalStartedState, and the two flags for dongle and RCU updates both start false.
 */
package firmware;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class FirmwareStates {
    public static final FirmwareStates instance = new FirmwareStates();

    public static final MutableStateFlow<UpdateStatus> internalState =
            StateFlowKt.MutableStateFlow(InternalStartedState.instance);

    public static final MutableStateFlow<Boolean> dongleUpdating =
            StateFlowKt.MutableStateFlow(false);
    public static final MutableStateFlow<Boolean> rcuUpdating =
            StateFlowKt.MutableStateFlow(false);
}
