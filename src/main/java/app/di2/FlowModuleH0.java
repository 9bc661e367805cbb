package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleH0 {
    /**
     * Static final, so this registry is built only once.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition.lowLevelModule);
}
