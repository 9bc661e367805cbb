package backgrounds;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

import app.window.WindowInfo;

import welronor.WindowAgentFlows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BackgroundStateHolder implements GetBackgroundUseCase {
    public static final Logger LOGGER;
    public final StateFlow state;

    static {
        Logger logger = LoggerFactory.getLogger(BackgroundStateHolder.class);
        LOGGER = logger;
    }

    public BackgroundStateHolder(WindowAgentFlows windowAgentFlows, BackgroundLookup backgroundMapper, CoroutineScope coroutineScope) {
        // The window state passes through the mode 0 stage, then the map to the top window's
        // package (null when none is left), then the mode 1 stage. Each stage drops repeated
        // values, and the final one logs changes.
        Flow<List<WindowInfo>> windows = FlowKt.distinctUntilChanged(new BackgroundFlow(windowAgentFlows.windowsState, backgroundMapper, 0));
        Flow<String> foregroundPackage = FlowKt.map(windows, (list, continuation) -> list.isEmpty() ? null : list.get(0).getPackageId());
        Flow flow = FlowKt.onEach(FlowKt.distinctUntilChanged(new BackgroundFlow(FlowKt.distinctUntilChanged(foregroundPackage), backgroundMapper, 1)), new BackgroundsLogger(2, null));
        SharingStarted.Companion companion = SharingStarted.Companion;
        // The initial value comes from backgroundsFor(null).
        List backgrounds = backgroundMapper.backgroundsFor(null);
        // Eager sharing starts collecting immediately, so state is live before any subscriber.
        this.state = FlowKt.stateIn(flow, coroutineScope, companion.getEagerly(), new BackgroundList(backgrounds));
    }
}
