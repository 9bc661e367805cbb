/*
 * Holds one RcuDeviceMonitor, fixed at construction, and has no other state.
 */
package app.usb.rcu;

public final class DeviceConnection {
    public final RcuDeviceMonitor device;

    public DeviceConnection(final RcuDeviceMonitor device) {
        this.device = device;
    }

}
