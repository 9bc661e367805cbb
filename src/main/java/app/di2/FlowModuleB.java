package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleB {
    /**
     * Static final, so the core registry is built exactly once.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition.coreModule);
}
