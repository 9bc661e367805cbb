package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleL0 {
    /**
     * Static final, so this registry is evaluated exactly once.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition.scopeModule);
}
