/*
 * A ConfigItem subclass that forwards its constructor arguments unchanged and adds detail,
 * callback, listener, order and type fields, which start null or 0.
 */
package app.config3;

import app.config.ConfigItem;
import app.handlers.ClassDescriptor;
import app.handlers.ConfigCallback;
import app.handlers.ConfigListener;

public final class ConfigEntry extends ConfigItem {
    public ClassDescriptor detail;
    public ConfigCallback callback;
    public ConfigListener listener;
    public int order;
    public int type;

    public ConfigEntry(int i, String str, boolean z) {
        super(i, str, z);
    }
}
