package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleR {
    /**
     * Static final, so the media registry is built exactly once.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition.mediaModule);
}
