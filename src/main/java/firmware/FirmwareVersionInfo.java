/*
 * Wraps a SettingsSource and takes its version code from the source's rollout bucket when
 * constructed.
 */
package firmware;

import app.contracts.SettingsSource;

public final class FirmwareVersionInfo {
    public final int versionCode;
    public final SettingsSource info;
    /**
     * Always false, since no constructor argument sets it.
     */
    public final boolean forced = false;

    public FirmwareVersionInfo(SettingsSource info) {
        this.info = info;
        this.versionCode = info.getRolloutBucket();
    }
}
