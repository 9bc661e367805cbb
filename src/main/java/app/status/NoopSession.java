/*
 * Session that does nothing: start, stop and setTimeout have empty bodies. stateFlow makes a new
 * flow holding an empty list on each call, so separate calls never share a flow.
 */
package app.status;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class NoopSession implements Session {
    @Override
    public final void start() {
    }

    @Override
    public final MutableStateFlow stateFlow() {
        return StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
    }

    @Override
    public final void setTimeout(long timeout) {
    }

    @Override
    public final void stop() {
    }
}
