/*
 * Action that, when invoked, starts watching the device source's timestamp flow. Each timestamp
 * goes to a TimestampCollector bound to this launcher, which gives it access to the state holder
 * and both checkers.
 */
package firmware;

import app.flow.Action;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.flow.FlowKt;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UpdateLauncher implements Action {

    public final UpdateStateHolder stateHolder;
    public final DeviceSource updateStore;
    public final RemoteControlChecker composables;
    public final UsbRemoteChecker runner;
    public final Logger logger;

    public UpdateLauncher(
            UpdateStateHolder stateHolder,
            DeviceSource updateStore,
            RemoteControlChecker composables,
            UsbRemoteChecker runner
    ) {
        this.stateHolder = stateHolder;
        this.updateStore = updateStore;
        this.composables = composables;
        this.runner = runner;
        // The logger is keyed to this class rather than passed in.
        this.logger = LoggerFactory.getLogger(UpdateLauncher.class);
    }

    @Override
    public final void invoke() {
        // launchIn returns at once while collection runs in GlobalScope. The collection is
        // therefore tied to no caller's lifecycle, and each invoke starts a separate collector.
        FlowKt.launchIn(FlowKt.onEach(this.updateStore.getTimestampFlow(), new TimestampCollector(this, null)), GlobalScope.INSTANCE);
    }
}
