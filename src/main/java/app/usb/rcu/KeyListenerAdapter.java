/*
 * Exposes one RcuDeviceRegistry, fixed at construction, through the AccountManager getService
 * method.
 */
package app.usb.rcu;

public final class KeyListenerAdapter implements AccountManager {

    public final RcuDeviceRegistry service;

    public KeyListenerAdapter(RcuDeviceRegistry service) {
        this.service = service;
    }

    @Override
    public RcuDeviceRegistry getService() {
        return service;
    }

}
