package palio;

import java.util.HashMap;
import java.util.Map;

import palio.modules.core.Module;

/**
 * Stand-in for the host server's module registry.
 */
public class ModuleManager {
  
  private static final Map<String, Class<? extends Module>> modules = new HashMap<String, Class<? extends Module>>();
  
  public static synchronized void registerModule(String name, Class<? extends Module> moduleClass, int flags) {
    modules.put(name, moduleClass);
  }
  
  /**
   * Creates the module registered under the name for the instance.
   */
  public static synchronized Module getModule(String name, Instance instance) throws PalioException {
    Class<? extends Module> moduleClass = modules.get(name);
    if (moduleClass == null) {
      throw new PalioException("no module " + name, null);
    }
    try {
      return moduleClass.getConstructor(Instance.class).newInstance(instance);
    } catch (ReflectiveOperationException err) {
      throw new PalioException(name, err);
    }
  }
  
}
