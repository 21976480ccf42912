/*
 * Starts one embedded Jetty before each test class and stops it after that class's tests;
 * subclasses open connections to it by path.
 */
package html;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Runs the web app as src/main/webapp/WEB-INF/web.xml maps it, on an embedded Jetty on a free
 * loopback port.
 */
public abstract class WebApp {
  
  private static Server server;
  private static String base;
  
  @BeforeClass
  public static void start() throws Exception {
    server = new Server();
    ServerConnector connector = new ServerConnector(server);
    connector.setHost("127.0.0.1");
    server.addConnector(connector);
    WebAppContext context = new WebAppContext("src/main/webapp", "/");
    // Parent-first loading makes the web app use the classes on the test's class path instead of
    // loading its own copies.
    context.setParentLoaderPriority(true);
    server.setHandler(context);
    server.start();
    // No port is set on the connector, so the real port is known only after start, and base has to
    // be built after it.
    base = "http://127.0.0.1:" + connector.getLocalPort();
  }
  
  @AfterClass
  public static void stop() throws Exception {
    server.stop();
  }
  
  protected static HttpURLConnection get(String path) throws IOException {
    return (HttpURLConnection) new URL(base + path).openConnection();
  }
  
}
