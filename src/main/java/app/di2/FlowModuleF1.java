/*
 * Builds a ModuleRegistry from ModuleDefinition4.uiModule at class load via
 * defineIndexedModule(false, ...).
 */
package app.di2;

import app.di.ModuleRegistry;
import app.launcher.DefinitionRegistrar;

public abstract class FlowModuleF1 {
    public static final ModuleRegistry definition = DefinitionRegistrar.defineIndexedModule(false, ModuleDefinition4.uiModule);
}
