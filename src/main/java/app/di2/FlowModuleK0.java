/*
 * Builds a ModuleRegistry from ModuleDefinition.cacheModule at class load via defineModule(false,
 * ...).
 */
package app.di2;

import app.di.ModuleRegistry;
import app.launcher.DefinitionRegistrar;

public abstract class FlowModuleK0 {
    public static final ModuleRegistry definition = DefinitionRegistrar.defineModule(false, ModuleDefinition.cacheModule);
}
