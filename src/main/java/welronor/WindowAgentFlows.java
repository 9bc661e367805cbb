package welronor;

import app.agent2.AgentRecord;
import app.agent2.ForegroundAgents;
import app.window.WindowInfo;
import java.util.List;
import java.util.Set;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The windows on screen, as the window provider reports them, shared in scope as a state that starts
 * empty: the full-screen and forbidden-screen monitors and the backgrounds read it. With the agents it
 * gives the snapshot (which agent is in front, for the remote's keys) and, on first use, the
 * foreground agents the speech client sends.
 */
public final class WindowAgentFlows {
    public final StateFlow<List<WindowInfo>> windowsState;
    public final StateFlow<WindowAgentSnapshot> snapshot;
    public final Lazy<StateFlow<ForegroundAgents>> foregroundAgents;

    public WindowAgentFlows(Flow<List<WindowInfo>> windows, Flow<?> state, CoroutineScope scope) {
        this(windows, state, FlowKt.flowOf(SetsKt.<AgentRecord>emptySet()), scope);
    }

    public WindowAgentFlows(Flow<List<WindowInfo>> windows, Flow<?> state, Flow<? extends Set<AgentRecord>> agents, CoroutineScope scope) {
        this.windowsState = FlowKt.stateIn(windows, scope, SharingStarted.Companion.getEagerly(), CollectionsKt.emptyList());
        WindowAgentSnapshot empty = new WindowAgentSnapshot(CollectionsKt.emptyList(), SetsKt.emptySet());
        this.snapshot = FlowKt.stateIn(
                FlowKt.combine(windowsState, agents, (list, set, continuation) -> new WindowAgentSnapshot(list, (Set<AgentRecord>) set)),
                scope, SharingStarted.Companion.getEagerly(), empty);
        this.foregroundAgents = LazyKt.lazy(() -> FlowKt.stateIn(
                FlowKt.distinctUntilChanged(FlowKt.map(snapshot, (value, continuation) -> value.foregroundAgents())),
                scope, SharingStarted.Companion.getEagerly(), empty.foregroundAgents()));
    }

    public StateFlow<List<WindowInfo>> getWindowsState() {
        return windowsState;
    }
}
