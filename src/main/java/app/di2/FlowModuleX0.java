package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleX0 {
    /**
     * Indexed counterpart, distinct from the defineModule sync registry in this package.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition4.syncModule);
}
