package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleG {
    /**
     * Abstract holder; this static registry is created once on class load.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition.preferencesModule);
}
