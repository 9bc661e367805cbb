package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleM {
    /**
     * Abstract holder; this static registry is built exactly once.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition.locationModule);
}
