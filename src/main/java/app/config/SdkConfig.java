/*
 * Builds configuration settings once, when the class loads; only minTlsSetting is kept, linked to
 * the names SDK_MIN_TLS and sdk.minTls.
 */
package app.config;

import app.settings.Setting;
import app.settings.SettingBuilders;

public abstract class SdkConfig {

    public static final Setting minTlsSetting;

    static {
        Setting maxAttemptsSetting = (Setting) SettingBuilders.define.invoke("sdk.maxAttempts", "SDK_MAX_ATTEMPTS");
        ClassDescriptor descriptor = ClassDescriptor.INSTANCE;
        minTlsSetting = new Setting(descriptor, "SDK_MIN_TLS", "sdk.minTls", null);
    }
}
