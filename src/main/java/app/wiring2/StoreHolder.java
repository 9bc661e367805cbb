/*
 * Holds one DeviceInfo, named store, fixed at construction.
 */
package app.wiring2;

import brideren.DeviceInfo;

public final class StoreHolder {
    public final DeviceInfo store;

    public StoreHolder(DeviceInfo deviceInfo) {
        this.store = deviceInfo;
    }
}
