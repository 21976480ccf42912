/*
 * Palio module that registers itself as 'editor' when the class loads and writes the HTML that
 * starts the TinyMCE editor on the current page. Both the script tag and getEditorScriptUrl build
 * the editor servlet's address from the current query URI, replacing its first 'html.run' with
 * 'html.editor'.
 */
package palio.modules;

import java.io.PrintWriter;

import palio.Instance;
import palio.ModuleManager;
import palio.PalioException;
import palio.compiler.PalioCode;
import palio.compiler.PalioCompiler;
import palio.modules.core.Module;

public class Editor extends Module {
  
  /**
   * Register module
   */
  static {
    ModuleManager.registerModule(
        "editor",
        Editor.class,
        3);
  }
  
  public String getVersion() {
    return "2.0.0";
  }
  
  public Editor(Instance instance) {
    super(instance, null);
  }
  
  /**
   * Initializer for <code>$editor.init</code>.
   * 
   * @param initializer
   *          Code to be used to initialize tiny_mce editor.
   * @throws PalioException
   */
  public final void init(PalioCode initializer) throws PalioException {
    // The opening of tinyMCE.init({ is printed before the initializer runs and the closing after
    // it, so any output the initializer sends to this same writer lands inside the settings
    // object.
    PrintWriter writer = Instance.getCurrent().getWriter();
    writer
        .println("<script language=\"javascript\" type=\"text/javascript\" src=\""
            + Instance.getCurrent().getQueryURI().replaceFirst("html.run", "html.editor") +
            "/tiny_mce.js\"></script>");
    writer
        .println("<script language=\"javascript\" type=\"text/javascript\">");
    writer.println("tinyMCE.init({");
    PalioCompiler.execute(initializer.code);
    writer.println("});");
    writer.println("</script>");
  }
  
  /**
   * Returns the same script address that init writes into its script tag.
   */
  public static String getEditorScriptUrl() {
    return Instance.getCurrent().getQueryURI().replaceFirst("html.run", "html.editor") +
        "/tiny_mce.js";
  }
  
}
