/*
 * Builds a ModuleRegistry from ModuleDefinition.coreModule at class load via defineModule(false,
 * ...).
 */
package app.di2;

import app.di.ModuleRegistry;
import app.launcher.DefinitionRegistrar;

public abstract class FlowModuleB {
    public static final ModuleRegistry definition = DefinitionRegistrar.defineModule(false, ModuleDefinition.coreModule);
}
