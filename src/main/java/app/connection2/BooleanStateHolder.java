/*
 * Holds a boolean state that starts false and exposes it twice: mutableState for writers and
 * state, a read-only view of the same flow.
 */
package app.connection2;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class BooleanStateHolder {
    public final MutableStateFlow<Boolean> mutableState;
    public final StateFlow<Boolean> state;

    public BooleanStateHolder() {
        this.mutableState = StateFlowKt.MutableStateFlow(false);
        // asStateFlow wraps this same flow, so values written to mutableState reach collectors of
        // state.
        this.state = FlowKt.asStateFlow(this.mutableState);
    }
}
