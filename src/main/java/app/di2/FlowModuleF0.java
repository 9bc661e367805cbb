package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleF0 {
    /**
     * Abstract, holding only this registry, which is built once on class load.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition.activityModule);
}
