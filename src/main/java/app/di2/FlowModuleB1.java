package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleB1 {
    /**
     * Indexed registration, built once when the class is first initialized.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition4.stringModule);
}
