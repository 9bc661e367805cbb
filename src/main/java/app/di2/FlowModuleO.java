package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleO {
    /**
     * Abstract with no instance state; this registry is built once.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition.contentModule);
}
