package palio.compiler;

import palio.Instance;

/**
 * Stand-in for the host server's compiler, which is not rebuilt: code that only holds text is
 * run by writing that text to the current instance's writer.
 */
public class PalioCompiler {
  
  public static void execute(String code) {
    Instance.getCurrent().getWriter().println(code);
  }
  
}
