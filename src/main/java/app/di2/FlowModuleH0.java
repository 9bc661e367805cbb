/*
 * Builds a ModuleRegistry from ModuleDefinition.lowLevelModule at class load via
 * defineModule(false, ...).
 */
package app.di2;

import app.di.ModuleRegistry;
import app.launcher.DefinitionRegistrar;

public abstract class FlowModuleH0 {
    public static final ModuleRegistry definition = DefinitionRegistrar.defineModule(false, ModuleDefinition.lowLevelModule);
}
