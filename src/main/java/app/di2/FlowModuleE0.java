package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleE0 {
    /**
     * Static final, so this registry is built a single time.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition.audioModule);
}
