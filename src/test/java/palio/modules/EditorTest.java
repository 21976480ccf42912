/*
 * Requests a page from html.run with editor options in the init parameter, and checks that the
 * page loads the editor script and passes the options to tinyMCE.init.
 */
package palio.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;

import org.eclipse.jetty.util.IO;
import org.junit.Test;

import html.WebApp;
import palio.Instance;

public class EditorTest extends WebApp {
  
  @Test
  public void initWritesTheScriptOfTheEditorServletAndTheOptions() throws Exception {
    String options = "mode : \"textareas\", theme : \"advanced\"";
    String page = new String(IO.readBytes(get("/html.run?init=" + URLEncoder.encode(options, "UTF-8")).getInputStream()), "UTF-8");
    assertTrue(page, page.contains(" src=\"/html.editor/tiny_mce.js\""));
    assertTrue(page, page.matches("(?s).*tinyMCE\\.init\\(\\{\\s*\\Q" + options + "\\E\\s*\\}\\);.*"));
    // No request runs on the test thread, so an instance is set here before the script URL is
    // read.
    Instance.setCurrent(new Instance(null, "/html.run"));
    assertEquals("/html.editor/tiny_mce.js", Editor.getEditorScriptUrl());
  }
  
}
