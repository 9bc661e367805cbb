package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleP {
    /**
     * Static final, so this registry is evaluated only once.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition.remoteModule);
}
