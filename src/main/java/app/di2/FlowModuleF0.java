/*
 * Builds a ModuleRegistry from ModuleDefinition.activityModule at class load via
 * defineModule(false, ...).
 */
package app.di2;

import app.di.ModuleRegistry;
import app.launcher.DefinitionRegistrar;

public abstract class FlowModuleF0 {
    public static final ModuleRegistry definition = DefinitionRegistrar.defineModule(false, ModuleDefinition.activityModule);
}
