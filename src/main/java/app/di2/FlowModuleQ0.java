package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleQ0 {
    /**
     * Indexed counterpart, distinct from the defineModule core registry in this package.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition4.coreModule);
}
