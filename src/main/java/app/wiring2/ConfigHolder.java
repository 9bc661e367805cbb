/*
 * Holds one ProfileSource, named config, fixed at construction.
 */
package app.wiring2;

import brideren.ProfileSource;

public final class ConfigHolder {
    public final ProfileSource config;

    public ConfigHolder(ProfileSource profileSource) {
        this.config = profileSource;
    }
}
