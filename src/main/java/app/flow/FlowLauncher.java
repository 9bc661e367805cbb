/*
 * When invoked, attaches an UpdateCheckLambda built from this object to each value of the source's
 * timestamp flow, then launches the collection in GlobalScope. The lambda can reach the state
 * holder and checker kept here. Each invoke starts another collection that is not tied to the
 * caller's lifecycle.
 */
package app.flow;


import firmware.DeviceSource;
import firmware.RemoteControlChecker;
import firmware.UpdateStateHolder;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.flow.FlowKt;

public final class FlowLauncher implements Action {
    public final UpdateStateHolder scope;
    public final DeviceSource source;
    public final RemoteControlChecker handler;

    public FlowLauncher(UpdateStateHolder updateStateHolder, DeviceSource producer, RemoteControlChecker consumer) {
        this.scope = updateStateHolder;
        this.source = producer;
        this.handler = consumer;
    }

    @Override
    public void invoke() {
        FlowKt.launchIn(FlowKt.onEach(this.source.getTimestampFlow(), new UpdateCheckLambda(this)), GlobalScope.INSTANCE);
    }
}
