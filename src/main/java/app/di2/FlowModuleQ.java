package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleQ {
    /**
     * Abstract holder whose registry is created on first class access.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition.featureModule);
}
