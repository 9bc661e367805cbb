/*
 * Holds one ProfileSource, named client, fixed at construction.
 */
package app.wiring2;

import brideren.ProfileSource;

public final class ClientHolder {
    public final ProfileSource client;

    public ClientHolder(ProfileSource profileSource) {
        this.client = profileSource;
    }
}
