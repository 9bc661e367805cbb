package app.launcher;

import app.environment.ProductionEnvironment;

import org.nortador.nemo.rcu.RcuConnection;

@SuppressWarnings("unused")
public abstract class RemoteControlBase {
  /**
   * Shared by every user of this class and fixed at class load.
   */
  public static final ProductionEnvironment DEFAULT_SETTING = ProductionEnvironment.INSTANCE;

  // Reads the virtual connection while the class is initialised.
  static {
    RcuConnection connection = RcuConnection.VIRTUAL;
  }
}
