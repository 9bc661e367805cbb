package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleT {
    /**
     * Static final, so this registry is created a single time.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition.cryptoModule);
}
