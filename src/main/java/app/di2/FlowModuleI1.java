package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleI1 {
    /**
     * Uses the indexed variant, built once on first class access.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition4.routingModule);
}
