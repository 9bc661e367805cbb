package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleA1 {
    /**
     * Uses the indexed variant, unlike the defineModule holders in this package.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition4.imageModule);
}
