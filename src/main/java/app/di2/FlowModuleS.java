package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleS {
    /**
     * Abstract holder; this static registry is built once on class load.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition.securityModule);
}
