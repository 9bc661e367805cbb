/*
 * Bundle of five collaborators, each set once in the constructor. Go by the field types rather
 * than the names: preferences holds the HttpClient, downloader the AuthStore, and logger the
 * DispatcherProvider.
 */
package firmware;

import io.ktor.client.HttpClient;
import app.stub.DispatcherProvider;
import app.usb.rcu.AuthStore;
import app.usb.rcu.RcuDeviceMonitor;

public final class UpdateDependencies {
    public final RcuDeviceMonitor api;
    public final AuthStore downloader;
    public final HttpClient preferences;
    public final DeviceSource store;
    public final DispatcherProvider logger;

    public UpdateDependencies(RcuDeviceMonitor api, AuthStore downloader, HttpClient preferences, DeviceSource store, DispatcherProvider logger) {
        this.api = api;
        this.downloader = downloader;
        this.preferences = preferences;
        this.store = store;
        this.logger = logger;
    }
}
