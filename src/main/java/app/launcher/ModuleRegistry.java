/*
 * Builds, once when the class is initialised, the single list of Module objects that HOOKS
 * exposes. Most entries are prebuilt definition fields from the FlowModule classes. Three are
 * produced by ModuleBuilders from ModuleDefinition or ModuleDefinition4 constants. One is a
 * platform module created and filled locally, and one is the settings module from StateConstants.
 * Anything that reads HOOKS gets the modules in the order written in the array literal below.
 */
package app.launcher;

import app.di2.FlowModuleA0;
import app.di2.FlowModuleA1;
import app.di2.FlowModuleB;
import app.di2.FlowModuleB0;
import app.di2.FlowModuleB1;
import app.di2.FlowModuleC1;
import app.di2.FlowModuleD0;
import app.di2.FlowModuleD1;
import app.di2.FlowModuleE0;
import app.di2.FlowModuleE1;
import app.di2.FlowModuleF;
import app.di2.FlowModuleF0;
import app.di2.FlowModuleF1;
import app.di2.FlowModuleG;
import app.di2.FlowModuleG1;
import app.di2.FlowModuleH0;
import app.di2.FlowModuleH1;
import app.di2.FlowModuleI;
import app.di2.FlowModuleI1;
import app.di2.FlowModuleJ0;
import app.di2.FlowModuleK0;
import app.di2.FlowModuleK1;
import app.di2.FlowModuleL0;
import app.di2.FlowModuleL1;
import app.di2.FlowModuleM;
import app.di2.FlowModuleM1;
import app.di2.FlowModuleN;
import app.di2.FlowModuleN1;
import app.di2.FlowModuleO;
import app.di2.FlowModuleO1;
import app.di2.FlowModuleP;
import app.di2.FlowModuleQ;
import app.di2.FlowModuleQ0;
import app.di2.FlowModuleR;
import app.di2.FlowModuleS;
import app.di2.FlowModuleS0;
import app.di2.FlowModuleT;
import app.di2.FlowModuleT0;
import app.di2.FlowModuleU;
import app.di2.FlowModuleV;
import app.di2.FlowModuleW;
import app.di2.FlowModuleW0;
import app.di2.FlowModuleX0;
import app.di2.FlowModuleY;
import app.di2.FlowModuleZ;
import app.di2.FlowModuleZ0;
import app.di2.ModuleDefinition;
import app.di2.ModuleDefinition4;

import injection.Module;

import java.util.List;

import app.di.modules.ModuleDefinitions;

import app.cloudwatch.serde.ListFactory;

import app.di.speech.StateConstants;

/**
 * Abstract and with no instance members, so it is only a holder for the static list.
 */
public abstract class ModuleRegistry {

  /**
   * Assigned exactly once by the static block. It has no other initialiser, so the block must
   * finish before any code can read it.
   */
  public static final List<Module> HOOKS;

  static {
    // The platform module is filled by its declaration before it is listed.
    Module platformModule = new Module(false);
    // The platform module is built with the same false flag given to each ModuleBuilders call. Its
    // declaration must run before the module goes into the array, because the module is inserted
    // as an already filled object.
    ModuleDefinitions.PLATFORM.invoke(platformModule);
    // The array literal sets the list order. It mixes shared definition fields with modules built
    // here, so moving an entry only changes its position and not how it was built.
    HOOKS = ListFactory.listOf(new Module[]{
        FlowModuleA0.definition,
        FlowModuleY.definition,
        FlowModuleP.definition,
        FlowModuleS0.definition,

        ModuleBuilders.module(false, ModuleDefinition.DEVICE),
        ModuleBuilders.module(false, ModuleDefinition.STATE),
        ModuleBuilders.moduleOf(false, ModuleDefinition4.SEARCH),

        FlowModuleG.definition,
        FlowModuleF.definition,
        FlowModuleQ0.definition,
        FlowModuleB0.definition,
        FlowModuleC1.definition,
        FlowModuleA1.definition,
        FlowModuleI.definition,
        FlowModuleE0.definition,
        FlowModuleT.definition,

        FlowModuleD1.definition,
        FlowModuleW0.definition,
        FlowModuleV.definition,
        FlowModuleN.definition,

        FlowModuleI1.definition,
        FlowModuleL0.definition,
        FlowModuleO.definition,

        FlowModuleD0.definition,
        FlowModuleK1.definition,
        FlowModuleG1.definition,
        FlowModuleM.definition,
        FlowModuleN1.definition,

        FlowModuleH0.definition,
        FlowModuleF1.definition,
        FlowModuleO1.definition,

        FlowModuleJ0.definition,
        FlowModuleF0.definition,
        FlowModuleE1.definition,
        FlowModuleX0.definition,
        FlowModuleT0.definition,
        FlowModuleB.definition,
        FlowModuleH1.definition,
        FlowModuleM1.definition,
        FlowModuleZ.definition,
        FlowModuleR.definition,
        FlowModuleS.definition,
        FlowModuleQ.definition,
        FlowModuleL1.definition,
        FlowModuleW.definition,
        FlowModuleK0.definition,
        FlowModuleU.definition,
        FlowModuleB1.definition,
        ModuleBuilders.moduleOf(false, ModuleDefinition4.CACHE),
        platformModule,
        StateConstants.settings,
        FlowModuleZ0.definition
    });
  }
}
