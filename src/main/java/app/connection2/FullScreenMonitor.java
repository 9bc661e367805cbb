/*
 * Tracks whether a full-screen window exists by mapping the window state flow with the launcher
 * repository as context. Consecutive duplicates are removed, each change is logged, and the latest
 * value is held as a StateFlow.
 */
package app.connection2;

import app.connection.FlowMapperWithContext;
import welronor.WindowAgentFlows;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import launcher.UserRepository;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FullScreenMonitor implements FullScreenStateSource {
    public static final Logger log = LoggerFactory.getLogger((Class<?>) FullScreenMonitor.class);
    public final StateFlow fullScreen;

    public FullScreenMonitor(UserRepository launcher, WindowAgentFlows windowEvents, CoroutineScope scope) {
        Flow windows = windowEvents.getWindowsState();
        Flow distinctUntilChanged = FlowKt.distinctUntilChanged(new FlowMapperWithContext(windows, launcher, 15));
        // With Eagerly, collection begins in scope right away and lasts until scope is cancelled;
        // fullScreen is false until the first mapped value.
        this.fullScreen = FlowKt.stateIn(FlowKt.onEach(distinctUntilChanged, new FullScreenLogger(2, null)), scope, SharingStarted.Companion.getEagerly(), false);
    }
}
