/*
 * Same five fields, types and constructor order as UpdateDependencies. As there, the names differ
 * from the types: preferences is the HttpClient, api the RcuDeviceMonitor, and logger the
 * DispatcherProvider.
 */
package firmware;

import io.ktor.client.HttpClient;
import app.stub.DispatcherProvider;
import app.usb.rcu.AuthStore;
import app.usb.rcu.RcuDeviceMonitor;

public final class UpdateDependenciesAlt {
    public final RcuDeviceMonitor api;
    public final AuthStore downloader;
    public final HttpClient preferences;
    public final DeviceSource store;
    public final DispatcherProvider logger;

    public UpdateDependenciesAlt(RcuDeviceMonitor api, AuthStore downloader, HttpClient preferences, DeviceSource store, DispatcherProvider logger) {
        this.api = api;
        this.downloader = downloader;
        this.preferences = preferences;
        this.store = store;
        this.logger = logger;
    }
}
