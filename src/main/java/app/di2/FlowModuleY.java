package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleY {
    /**
     * Static final, so this registry is created only once.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition.localeModule);
}
