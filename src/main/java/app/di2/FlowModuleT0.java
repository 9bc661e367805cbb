package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleT0 {
    /**
     * Uses the indexed variant, evaluated once on first class access.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition4.storageModule);
}
