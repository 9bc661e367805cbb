package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleB0 {
    /**
     * Abstract with no instance state; only this static registry matters.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition.searchModule);
}
