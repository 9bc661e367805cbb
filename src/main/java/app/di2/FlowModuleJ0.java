/*
 * Builds a ModuleRegistry from ModuleDefinition.dataModule at class load via defineModule(false,
 * ...).
 */
package app.di2;

import app.di.ModuleRegistry;
import app.launcher.DefinitionRegistrar;

public abstract class FlowModuleJ0 {
    public static final ModuleRegistry definition = DefinitionRegistrar.defineModule(false, ModuleDefinition.dataModule);
}
