package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleV {
    /**
     * Static final, so the sync registry is evaluated exactly once.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition.syncModule);
}
