/*
 * Holds one ProfileSource, named service, fixed at construction.
 */
package app.wiring2;

import brideren.ProfileSource;

public final class ServiceHolder {
    public final ProfileSource service;

    public ServiceHolder(ProfileSource profileSource) {
        this.service = profileSource;
    }
}
