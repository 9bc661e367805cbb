/*
 * Holds one ProfileSource, named data, fixed at construction.
 */
package app.wiring2;

import brideren.ProfileSource;

public final class DataHolder {
    public final ProfileSource data;

    public DataHolder(ProfileSource profileSource) {
        this.data = profileSource;
    }
}
