package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleL1 {
    /**
     * Uses defineIndexedModule; the registry is built once at class initialization.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition4.mapModule);
}
