package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleF {
    /**
     * Static final, so the analytics registry is created exactly once.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition.analyticsModule);
}
