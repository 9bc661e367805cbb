package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleO1 {
    /**
     * Uses the indexed variant, built once when the class loads.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition4.profileModule);
}
