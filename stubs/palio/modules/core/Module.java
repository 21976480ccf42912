package palio.modules.core;

import palio.Instance;

/**
 * Stand-in for the host server's module base class.
 */
public abstract class Module {
  
  public Module(Instance instance, Object params) {
  }
  
  public abstract String getVersion();
  
}
