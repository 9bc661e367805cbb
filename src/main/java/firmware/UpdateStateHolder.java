/*
 * Holds the current update state in a mutable flow that starts at NoUpdateAvailable. Readers
 * collect the read-only state view, and publish is the way to change the value.
 */
package firmware;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Update state holder
 */
public final class UpdateStateHolder {
    public final MutableStateFlow<UpdateState> stateFlow =
            StateFlowKt.MutableStateFlow(NoUpdateAvailable.instance);

    /**
     * Read-only view over stateFlow, so collectors cannot set the value themselves.
     */
    public final StateFlow<UpdateState> state =
            FlowKt.asStateFlow(stateFlow);

    /**
     * Emits to the state flow. If emit suspends, the suspension marker is returned so the caller
     * suspends too; otherwise the result is Unit.
     */
    public final Object publish(UpdateState updateState, Continuation<? super Unit> continuation) {
        Object result =
                stateFlow.emit(updateState, continuation);

        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }

        return Unit.INSTANCE;
    }
}
