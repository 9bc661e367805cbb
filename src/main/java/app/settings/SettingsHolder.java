/*
 * Pairs a new CollectAction with an enabled flag that the constructor always sets to true.
 */
package app.settings;

public final class SettingsHolder {
    public final CollectAction timeouts;
    public final boolean enabled;
    
    public SettingsHolder() {
        this.timeouts = new CollectAction();
        this.enabled = true;
    }
}
