package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FlowModuleG1 {
    /**
     * Indexed variant, built once when this class is first accessed.
     */
    public static final Module definition = ModuleDSLKt.module(false, ModuleDefinition4.workerModule);
}
