package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleJ0 {
    /**
     * Static final, so the data registry is created a single time.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition.dataModule);
}
