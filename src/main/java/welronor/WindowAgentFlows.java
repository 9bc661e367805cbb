package welronor;

import app.window.WindowInfo;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The windows on screen, as the window provider reports them, shared in scope as a state that starts
 * empty: the full-screen and forbidden-screen monitors and the backgrounds read it.
 */
public final class WindowAgentFlows {
    public final StateFlow<List<WindowInfo>> windowsState;

    public WindowAgentFlows(Flow<List<WindowInfo>> windows, Flow<?> state, CoroutineScope scope) {
        this.windowsState = FlowKt.stateIn(windows, scope, SharingStarted.Companion.getEagerly(), CollectionsKt.emptyList());
    }

    public StateFlow<List<WindowInfo>> getWindowsState() {
        return windowsState;
    }
}
