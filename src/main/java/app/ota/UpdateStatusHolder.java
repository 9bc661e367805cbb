/*
 * Builds the shared CONFIG registry once, during class initialization.
 */
package app.ota;

import app.di.ModuleRegistry;

public abstract class UpdateStatusHolder {

    public static final ModuleRegistry CONFIG;

    static {
        OtaModule module = OtaModule.INSTANCE;
        ModuleRegistry moduleRegistry = new ModuleRegistry(false);
        // CONFIG is assigned only after OtaModule has filled the registry.
        module.invoke(moduleRegistry);
        CONFIG = moduleRegistry;
    }
}
