package html;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import palio.Instance;
import palio.ModuleManager;
import palio.PalioException;
import palio.compiler.PalioCode;
import palio.config.PalioConfig;
import palio.modules.Editor;

/**
 * Stand-in for the host server's page servlet: a page with a text area that runs
 * <code>$editor.init</code> with the code in the request parameter "init".
 */
public class run extends HttpServlet {
  
  @Override
  public void init() throws ServletException {
    try {
      // Loading the module runs its static block, which registers it as "editor".
      Class.forName("palio.modules.Editor");
    } catch (ClassNotFoundException err) {
      throw new ServletException(err);
    }
  }
  
  @Override
  protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
    resp.setContentType("text/html;charset=" + PalioConfig.getCharset());
    PrintWriter writer = resp.getWriter();
    Instance instance = new Instance(writer, req.getRequestURI());
    Instance.setCurrent(instance);
    try {
      writer.println("<html><head>");
      ((Editor) ModuleManager.getModule("editor", instance)).init(new PalioCode(req.getParameter("init")));
      writer.println("</head><body><textarea name=\"content\" rows=\"20\" cols=\"80\"></textarea></body></html>");
    } catch (PalioException err) {
      throw new ServletException(err);
    } finally {
      Instance.setCurrent(null);
    }
  }
  
}
