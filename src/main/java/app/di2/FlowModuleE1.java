package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleE1 {
    /**
     * Uses defineIndexedModule, unlike the plain defineModule holders alongside it.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition4.mediaModule);
}
