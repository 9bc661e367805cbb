/*
 * Implements ScreenPolicy by keeping a SettingsStore in source, without behavior.
 */
package app.connection2;

import store.SettingsStore;

public final class ScreenPolicyImpl implements ScreenPolicy {
    public final SettingsStore source;

    public ScreenPolicyImpl(SettingsStore source2) {
        this.source = source2;
    }
}
