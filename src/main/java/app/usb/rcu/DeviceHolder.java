/*
 * Keeps one RcuDeviceMonitor set at construction, with a class-wide logger shared by all
 * instances.
 */
package app.usb.rcu;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DeviceHolder {
    public static final Logger LOGGER = LoggerFactory.getLogger(DeviceHolder.class);
    public final RcuDeviceMonitor device;

    public DeviceHolder(final RcuDeviceMonitor device) {
        this.device = device;
    }
}
