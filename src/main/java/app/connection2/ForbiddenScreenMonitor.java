/*
 * Tracks whether a forbidden screen is shown by mapping the window state flow with the RCU event
 * hub as context. Repeated values are dropped, each change is logged, and the result is kept as a
 * StateFlow in the given scope.
 */
package app.connection2;

import app.connection.FlowMapperWithContext;
import welronor.WindowAgentFlows;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ForbiddenScreenMonitor implements ForbiddenStateSource {
    public static final Logger log = LoggerFactory.getLogger((Class<?>) ForbiddenScreenMonitor.class);
    public final StateFlow forbidden;

    public ForbiddenScreenMonitor(RcuEventHub rcuEventHub, WindowAgentFlows windowEvents, CoroutineScope scope) {
        Flow windows = windowEvents.getWindowsState();
        Flow distinctUntilChanged = FlowKt.distinctUntilChanged(new FlowMapperWithContext(windows, rcuEventHub, 14));
        // Eagerly starts collecting at construction and keeps running until scope is cancelled;
        // forbidden reads false until the first mapped value arrives.
        this.forbidden = FlowKt.stateIn(FlowKt.onEach(distinctUntilChanged, new ForbiddenScreenLogger(2, null)), scope, SharingStarted.Companion.getEagerly(), false);
    }
}
