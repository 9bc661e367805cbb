/*
 * A ConfigItem subclass that forwards its constructor arguments and adds handler, order and type
 * fields, which start null or 0.
 */
package app.config3;

import app.config.ConfigItem;
import app.handlers.ToggleHandler;

public final class ConfigToggle extends ConfigItem {
    public ToggleHandler handler;
    public int order;
    public int type;

    public ConfigToggle(int i, String str, boolean z) {
        super(i, str, z);
    }
}
