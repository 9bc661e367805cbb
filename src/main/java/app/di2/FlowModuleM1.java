package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleM1 {
    /**
     * Indexed variant, created once on first access to this class.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition4.chatModule);
}
