/*
 * Holds one UpdateStateHolder, set at construction and never reassigned.
 */
package app.flow;

import firmware.UpdateStateHolder;

public final class FlowHolder {
    public final UpdateStateHolder flow;

    public FlowHolder(UpdateStateHolder updateStateHolder) {
        this.flow = updateStateHolder;
    }
}
