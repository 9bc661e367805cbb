package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleN1 {
    /**
     * Indexed registration, evaluated once during class initialization.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition4.feedModule);
}
