package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleA0 {
    /**
     * Static final, so this registry is built once, on first class access.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition.messagingModule);
}
