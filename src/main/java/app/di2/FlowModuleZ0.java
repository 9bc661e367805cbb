package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleZ0 {
    /**
     * Indexed registration, built once when the class is first used.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition4.notificationModule);
}
