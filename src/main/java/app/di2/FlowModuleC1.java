package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleC1 {
    /**
     * Indexed variant; the registry is created on first class access.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition4.paymentModule);
}
